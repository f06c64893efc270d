package app.api;

import com.google.api.client.http.HttpResponseException;

public class ErrorResponseException extends HttpResponseException {

  public static final int DEFAULT_CODE=0;

  /**
   * @param builder response content builder
   * @param details error details; not kept
   */
  public ErrorResponseException(
      HttpResponseException.Builder builder, ErrorInfo details) {
    super(builder);
  }
}
