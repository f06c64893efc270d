/*
 * JSON model of an API error, read and written through the Google API client's GenericJson
 * mapping: each @Key field maps to the JSON member of the same name. ErrorInfo carries a numeric
 * code, a message and a list of ErrorDetail entries. The set and clone overrides only narrow the
 * return type, so chained calls keep the subclass.
 */
package app.api;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;
import com.google.api.client.util.Data;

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
        // Runs once when ErrorInfo is loaded: Data.nullOf builds and caches the null marker
        // instance the library uses for ErrorDetail values.
        Data.nullOf(ErrorDetail.class);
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
        public ErrorDetail set(String fieldName, Object value) {
            // Delegates to GenericJson.set, which writes a @Key field or an unknown key; the cast
            // is safe because super returns this.
            return (ErrorDetail) super.set(fieldName, value);
        }


        @Override
        public ErrorDetail clone() {
            return (ErrorDetail) super.clone();
        }
    }


    @Override
    public ErrorInfo set(String fieldName, Object value) {
        return (ErrorInfo) super.set(fieldName, value);
    }


    @Override
    public ErrorInfo clone() {
        return (ErrorInfo) super.clone();
    }

}
