package app.api;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.google.api.client.util.g_2;

import java.util.List;

/**
 * Error information for the {@link ErrorResponseException}
 *
 */
public class ErrorInfo extends GenericJson {
    @Key
    private int code;
    @Key
    private String message;
    @Key
    private List<ErrorDetail> errors;

    static {
        g_2.h(ErrorDetail.class);
    }


    public static class ErrorDetail extends GenericJson {

        @Key
        private String domain;
        @Key
        private String location;
        @Key
        private String locationType;
        @Key
        private String message;
        @Key
        private String reason;


        @Override
        public Object clone() throws CloneNotSupportedException {
            return a_6();
        }

        @Override
        public GenericData e(String fieldName, Object value) {
            return (ErrorDetail) super.g_4(fieldName, value);
        }


        @Override
        public GenericJson g_4(String fieldName, Object value) {
            return (ErrorDetail) super.g_4(fieldName, value);
        }


        @Override
        public ErrorDetail a_6() {
            return (ErrorDetail) super.a_6();
        }
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return a_6();
    }

    @Override
    public GenericData e(String fieldName, Object value) {
        return (ErrorInfo) super.g_4(fieldName, value);
    }


    @Override
    public GenericJson g_4(String fieldName, Object value) {
        return (ErrorInfo) super.g_4(fieldName, value);
    }


    @Override
    public ErrorInfo a_6() {
        return (ErrorInfo) super.a_6();
    }

}
