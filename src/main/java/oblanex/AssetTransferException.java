/*
 * Base of ChunkTransferException and SessionTransferException, whose message and errorCode end up
 * here.
 */
package oblanex;

/** A failed transfer, with its error code. */
public class AssetTransferException extends Exception {
  public final int errorCode;

  public AssetTransferException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }
}
