/*
 * Task that tells the bound asset module service a session has failed, sending the session id in a
 * bundle with the package name and options. The reply goes to a ChunkCallback in mode 3, which
 * finishes the task and logs but never sets a result on failureCallback; only an error reply fails
 * it.
 */
package oblanex;

import android.os.Bundle;
import android.os.RemoteException;

import internal.AssetModuleServiceInterface;
import internal.ServiceTask;
import tasks.ResultSource;

public final class NotifySessionFailedTask extends ServiceTask {
  public final int sessionId;
  public final ResultSource failureCallback;
  public final AssetModuleService service;

  public NotifySessionFailedTask(
      AssetModuleService service,
      ResultSource callback,
      int sessionId,
      ResultSource failureCallback) {
    super(callback);
    this.sessionId = sessionId;
    this.failureCallback = failureCallback;
    this.service = service;
  }

  @Override
  public final void execute() {
    try {
      Bundle bundle = new Bundle();
      bundle.putInt("session_id", sessionId);
      ((AssetModuleServiceInterface) service.serviceConnection.boundService)
          .notifySessionFailed(service.packageName, bundle, AssetModuleService.createOptions(),
          		 new ChunkCallback(service, this.failureCallback, 3));
    } catch (RemoteException remoteException) {
      // Remote failures are only logged, and neither ResultSource is touched.
      AssetModuleService.logger.logException(remoteException, "notifySessionFailed");
    }
  }
}
