package core;

/**
 * Base of the app's service errors (app.error): a message and the status code of the response
 * that failed, null when there was no response.
 */
public abstract class ApiException extends Exception {
    private final Integer status;

    protected ApiException(String message, Integer status) {
        super(message);
        this.status = status;
    }

    protected ApiException(String message, Integer status, Throwable cause) {
        super(message, cause);
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
