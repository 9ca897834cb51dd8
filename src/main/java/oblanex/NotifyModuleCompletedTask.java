/*
 * Task run against the bound asset module service that reports one module of a session as
 * completed. execute packs the session id and module name into a bundle and casts the connection's
 * bound binder to the service interface. It sends the bundle with the package name and fresh
 * options. The reply goes to a ModuleCompletedCallback that carries completionCallback, the
 * session id, the module name and the state.
 */
package oblanex;

import android.os.Bundle;
import android.os.RemoteException;

import internal.AssetModuleServiceInterface;
import internal.ServiceTask;
import tasks.ResultSource;

public final class NotifyModuleCompletedTask extends ServiceTask {
  public final int sessionId;
  public final String moduleName;
  public final ResultSource completionCallback;
  public final int state;
  public final AssetModuleService service;

  public NotifyModuleCompletedTask(
      AssetModuleService service,
      ResultSource callback,
      int sessionId,
      String moduleName,
      ResultSource completionCallback,
      int state) {
    // The ResultSource given to the base task is separate from completionCallback, which only the
    // reply callback receives.
    super(callback);
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.completionCallback = completionCallback;
    this.state = state;
    this.service = service;
  }

  @Override
  public final void execute() {
    try {
      Bundle bundle = new Bundle();
      bundle.putInt("session_id", sessionId);
      bundle.putString("module_name", moduleName);
      ((AssetModuleServiceInterface) service.serviceConnection.boundService)
          .notifyModuleCompleted(
          	service.packageName,
              bundle,
              AssetModuleService.createOptions(),
              new ModuleCompletedCallback(this.service, this.completionCallback, this.sessionId, this.moduleName, this.state));
    } catch (RemoteException e) {
      // A RemoteException is only logged and not rethrown, and neither ResultSource is set here.
      AssetModuleService.logger.logException(e, "notifyModuleCompleted");
    }
  }
}
