/*
 * Concrete service exception whose constructor forwards only response and message.
 */
package app.error;

import core.ApiResponse;
import core.Options;

public class ServiceException extends BaseServiceException {


    public ServiceException(ApiResponse response, String message, Options options, Class<?> aClass) {
        super(response, message);
    }
}
