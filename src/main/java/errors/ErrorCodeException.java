/*
 * Carries the numeric code of a service error reply, both as a field and in the message.
 */
package errors;

/** An error reply of the service, with its error code. */
public final class ErrorCodeException extends Exception {
  public final int errorCode;

  public ErrorCodeException(int errorCode) {
    super("Asset module service error code: " + errorCode);
    this.errorCode = errorCode;
  }
}
