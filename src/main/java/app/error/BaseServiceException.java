/*
 * Base for service errors that copies the HTTP status out of an optional ApiResponse into
 * ApiException.
 */
package app.error;

import core.ApiException;
import core.ApiResponse;

public abstract class BaseServiceException extends ApiException {


    public BaseServiceException(ApiResponse response, String message) {
        // A null response yields a null status rather than an exception.
        super(message, response == null?null:response.getStatus());
    }


    @Override
    public String getMessage() {
        return super.getMessage();
    }


    public BaseServiceException(ApiResponse response, String message, Throwable ex) {
        super(message, response == null? null :response.getStatus(), ex);
    }
}
