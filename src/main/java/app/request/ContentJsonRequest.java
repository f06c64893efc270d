package app.request;

import app.api.ErrorInfo;
import app.api.ErrorResponseException;

import client.ClientRequest;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonParser;
import com.google.api.client.json.JsonToken;
import com.google.api.client.util.StringUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import content.JsonContent;

import java.io.IOException;

import http.MediaType;
import http.Response;
import http.ResponseException;

public abstract class ContentJsonRequest<T> extends ClientRequest<T> {
    private final Object content;


    protected ContentJsonRequest(AbstractJsonRequest request, String method, String uriTemplate, Object content, Class<T> responseClass) {
        super(request, method, uriTemplate, wrapContent(request, content),
                responseClass);
        this.content = content;
    }

    private static JsonContent wrapContent(AbstractJsonRequest request, Object content) {
        if (content == null) {
            return null;
        }
        JsonContent contentWrapper = new JsonContent(request.getObjectParser().getJsonFactory(), content);
        String dataKey = request.getObjectParser().getWrapperKeys().isEmpty() ? null : "data";
        contentWrapper.setWrapperKey(dataKey);
        return contentWrapper;
    }

    @Override
    protected IOException newExceptionFromResponse(Response response) {
        JsonFactory jsonFactory = getAbstractRequest().getObjectParser().getJsonFactory();
        ResponseException.Builder builder = new ResponseException.Builder(response.getStatusCode(), response.getStatusMessage(), response.getHeaders());
        Preconditions.checkNotNull(jsonFactory);
        String body = null;
        ErrorInfo errorInfo = null;

        try {
            boolean isJsonError = false;
            if (!response.isSuccessStatusCode()) {
                String mediaType = response.getContentType();
                isJsonError = mediaType != null
                        && new MediaType("application/json; charset=UTF-8").matches(new MediaType(mediaType))
                        && response.getContent() != null;
            }

            if (isJsonError) {
                JsonParser parser = null;
                try {
                    parser = jsonFactory.createJsonParser(response.getContent());

                    JsonToken first = parser.getCurrentToken();
                    if (first == null) {
                        first = parser.nextToken();
                    }
                    if (first != null) {
                        parser.skipToKey("error");
                        if (parser.getCurrentToken() == JsonToken.VALUE_STRING) {
                            body = parser.getText();
                        } else if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                            errorInfo = parser.parseAndClose(ErrorInfo.class);
                            body = errorInfo.toDetailString();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (parser == null) {
                        response.ignore();
                    } else if (errorInfo == null) {
                        parser.close();
                    }
                }
            } else {
                // Not JSON; try setting error message to entity data.
                body = response.parseAsString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        StringBuilder message = ResponseException.computeMessageBuffer(response);
        if (!Strings.isNullOrEmpty(body)) {
            message.append(StringUtils.LINE_SEPARATOR).append(body);
            builder.setContent(body);
        }
        builder.setMessage(message.toString());

        return new ErrorResponseException(builder, errorInfo);
    }

    /**
     * Returns the Abstract JSON request which this client request uses.
     */
    @Override
    public AbstractJsonRequest getAbstractRequest() {
        return (AbstractJsonRequest) super.getAbstractRequest();
    }


    /**
     * Sets a request parameter, or {@code null} for none, and returns this request.
     */
    @Override
    public ContentJsonRequest<T> set(String name, Object value) {
        return (ContentJsonRequest<T>) super.set(name, value);
    }

}
