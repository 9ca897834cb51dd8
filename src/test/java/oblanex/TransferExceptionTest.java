/*
 * Checks that both subclasses take the error code first and the message second, and that they
 * reach getMessage and errorCode.
 */
package oblanex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransferExceptionTest {
  @Test
  public void passesMessageAndErrorCodeUp() {
    AssetTransferException chunk = new ChunkTransferException(-6, "chunk lost", 2, 512L, "");
    AssetTransferException session = new SessionTransferException(-7, "session lost", 4, 0L, "");
    assertEquals("chunk lost -6", chunk.getMessage() + " " + chunk.errorCode);
    assertEquals("session lost -7", session.getMessage() + " " + session.errorCode);
  }
}
