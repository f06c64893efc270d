package core;

/**
 * A service's response as far as its errors tell: the status code.
 */
public class ApiResponse {
    private final Integer status;

    public ApiResponse(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
