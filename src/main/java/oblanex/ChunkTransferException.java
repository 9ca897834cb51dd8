/*
 * Failure of a chunk transfer: the service error code and message go to the base exception, and
 * code, size and detail are kept alongside.
 */
package oblanex;

public final class ChunkTransferException extends AssetTransferException {
  public final int code;
  public final long size;
  public final String detail;

  public ChunkTransferException(int errorCode, String message, int code, long size, String detail) {
    super(message, errorCode);
    this.code = code;
    this.size = size;
    this.detail = detail;
  }
}
