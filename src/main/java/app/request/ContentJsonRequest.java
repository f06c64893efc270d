/*
 * Base for JSON requests sent through an AbstractJsonRequest client. The constructor serializes
 * the content as the request body, wrapping it under data when the client's parser has wrapper
 * keys. Failed responses become ErrorResponseException: the error body is read as JSON when the
 * status is unsuccessful and the content type is JSON, and as plain text otherwise. Any ErrorInfo
 * parsed from an error object travels with the exception.
 */
package app.request;

import app.api.ErrorInfo;
import app.api.ErrorResponseException;

import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonParser;
import com.google.api.client.json.JsonToken;
import com.google.api.client.util.StringUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import com.google.api.client.http.HttpMediaType;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.json.JsonHttpContent;

import java.io.IOException;

public abstract class ContentJsonRequest<T> extends AbstractGoogleClientRequest<T> {
    private final Object content;


    protected ContentJsonRequest(AbstractJsonRequest request, String method, String uriTemplate, Object content, Class<T> responseClass) {
        // wrapContent is called inline because the body must be handed to the superclass
        // constructor before this class can set any field.
        super(request, method, uriTemplate, wrapContent(request, content),
                responseClass);
        this.content = content;
    }

    private static JsonHttpContent wrapContent(AbstractJsonRequest request, Object content) {
        if (content == null) {
            return null;
        }
        JsonHttpContent contentWrapper = new JsonHttpContent(request.getObjectParser().getJsonFactory(), content);
        // Example: for a client built with hasOnlyData true, content {"x":1} is sent as
        // {"data":{"x":1}}; with false it is sent unwrapped. Null content gives a request with no
        // body.
        String dataKey = request.getObjectParser().getWrapperKeys().isEmpty() ? null : "data";
        contentWrapper.setWrapperKey(dataKey);
        return contentWrapper;
    }

    @Override
    protected IOException newExceptionOnError(HttpResponse response) {
        JsonFactory jsonFactory = getAbstractGoogleClient().getObjectParser().getJsonFactory();
        HttpResponseException.Builder builder = new HttpResponseException.Builder(response.getStatusCode(), response.getStatusMessage(), response.getHeaders());
        // A missing factory stops here with NullPointerException, before the body is read.
        Preconditions.checkNotNull(jsonFactory);
        String body = null;
        ErrorInfo errorInfo = null;

        try {
            boolean isJsonError = false;
            // Only unsuccessful status codes are parsed as JSON; a successful one falls through to
            // the plain-text branch.
            if (!response.isSuccessStatusCode()) {
                String mediaType = response.getContentType();
                // Media types compare without their parameters, so application/json with any
                // charset matches.
                isJsonError = mediaType != null
                        && new HttpMediaType("application/json; charset=UTF-8").equalsIgnoreParameters(new HttpMediaType(mediaType))
                        && response.getContent() != null;
            }

            if (isJsonError) {
                JsonParser parser = null;
                try {
                    parser = jsonFactory.createJsonParser(response.getContent());

                    // A fresh parser may sit before the first token, so it is advanced once; an
                    // empty body yields null and leaves both body and errorInfo unset.
                    JsonToken first = parser.getCurrentToken();
                    if (first == null) {
                        first = parser.nextToken();
                    }
                    if (first != null) {
                        // After skipping to the error key, a string value becomes the body, as in
                        // {"error":"quota exceeded"}, while an object is parsed into ErrorInfo and
                        // pretty-printed; any other value type leaves body null.
                        parser.skipToKey("error");
                        if (parser.getCurrentToken() == JsonToken.VALUE_STRING) {
                            body = parser.getText();
                        } else if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                            errorInfo = parser.parseAndClose(ErrorInfo.class);
                            body = errorInfo.toPrettyString();
                        }
                    }
                } catch (IOException e) {
                    // Read failures are printed and swallowed, so an exception is still built,
                    // only without a body.
                    e.printStackTrace();
                } finally {
                    // With no parser the content was never read, so ignore releases it;
                    // parseAndClose already closed the parser when errorInfo was set, so only the
                    // remaining cases close it here.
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
            // Failures of the outer read, including parseAsString, are likewise printed and
            // swallowed.
            e.printStackTrace();
        }
        // The message begins with the status code and status message; a non-empty body is added on
        // a new line and also set as the exception's content.
        StringBuilder message = HttpResponseException.computeMessageBuffer(response);
        if (!Strings.isNullOrEmpty(body)) {
            message.append(StringUtils.LINE_SEPARATOR).append(body);
            builder.setContent(body);
        }
        builder.setMessage(message.toString());

        // errorInfo stays null unless the error key held an object.
        return new ErrorResponseException(builder, errorInfo);
    }

    /**
     * Returns the Abstract JSON request which this client request uses.
     */
    @Override
    public AbstractJsonRequest getAbstractGoogleClient() {
        // The cast holds because the constructor accepts only an AbstractJsonRequest.
        return (AbstractJsonRequest) super.getAbstractGoogleClient();
    }


    /**
     * Sets a request parameter, or {@code null} for none, and returns this request.
     */
    @Override
    public ContentJsonRequest<T> set(String name, Object value) {
        // Narrows the return type, so chained parameter calls keep this request type.
        return (ContentJsonRequest<T>) super.set(name, value);
    }

}
