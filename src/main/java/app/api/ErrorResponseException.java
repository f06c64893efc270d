package app.api;

import http.BaseHttpException;

public class ErrorResponseException extends BaseHttpException {

  public static final int DEFAULT_CODE=0;

  /**
   * @param builder response content builder
   * @param details error details; not kept
   */
  public ErrorResponseException(
      BaseHttpException.Builder builder, ErrorInfo details) {
    super(builder);
  }
}
