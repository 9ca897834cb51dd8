/*
 * Makes chunk replies deliver a result only in mode 1, which reads the chunk's
 * ParcelFileDescriptor from the reply bundle. Other modes, such as 3 for session-failure notices,
 * only finish the task and log.
 */
package oblanex;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import tasks.ResultSource;

public final class ChunkCallback extends AssetModuleCallback {

  public final int mode;

  public ChunkCallback(AssetModuleService service, ResultSource callback, int mode) {
    super(service, callback);
    this.mode = mode;
  }

  @Override
  public final void onGetChunkFileDescriptor(Bundle resultBundle, Bundle extras) {
    // Both branches call the base method first, so the task is finished on the connection before
    // any result is set.
    switch (mode) {
      case 1:
        // Only this mode delivers the received file descriptor as the result.
        super.onGetChunkFileDescriptor(resultBundle, extras);
        ParcelFileDescriptor descriptor = resultBundle.getParcelable("chunk_file_descriptor");
        callback.setResult(descriptor);
        break;
      default:
        super.onGetChunkFileDescriptor(resultBundle, extras);
        break;
    }
  }
}
