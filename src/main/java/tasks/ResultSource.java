/*
 * Each setter writes its value before the volatile complete flag, so a thread that reads complete
 * as true also sees that value.
 */
package tasks;

/** Receives the result or the exception of a call; complete tells whether one was set. */
public final class ResultSource {
  public volatile Object result;
  public volatile Exception exception;
  public volatile boolean complete;

  public void setResult(Object result) {
    this.result = result;
    complete = true;
  }

  public void setException(Exception exception) {
    this.exception = exception;
    complete = true;
  }
}
