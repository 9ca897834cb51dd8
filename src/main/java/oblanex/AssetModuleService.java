/*
 * Each report call creates a fresh ResultSource and wraps it, with the call's arguments, in a
 * task. It hands the task to serviceConnection, which runs it at once if connected, or else binds
 * and runs it on connection. The source is returned to the caller to receive the reply. The two
 * connectors get equal but separate bind intents, so each keeps its own bind and its own task
 * list.
 */
package oblanex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import internal.ServiceConnector;
import internal.ServiceLogger;
import tasks.ResultSource;

/** Sends the app's reports to the asset module service; each call returns its ResultSource. */
public final class AssetModuleService {
  // The service that the connections bind, in the app that holds it.
  public static final String BIND_ACTION = "oblanex.BIND_ASSET_MODULE_SERVICE";
  public static final String SERVICE_PACKAGE = "oblanex.service";
  public static final ServiceLogger logger = new ServiceLogger("AssetModuleService");
  public final String packageName;
  public final ServiceConnector serviceConnection;
  public final ServiceConnector keepAliveConnection;

  public AssetModuleService(Context context) {
    packageName = context.getPackageName();
    serviceConnection = new ServiceConnector(context, bindIntent());
    keepAliveConnection = new ServiceConnector(context, bindIntent());
  }

  public static Intent bindIntent() {
    // Android refuses to bind implicit service intents, so the package is set to make this one
    // resolvable.
    return new Intent(BIND_ACTION).setPackage(SERVICE_PACKAGE);
  }

  // A new Bundle of options for each call.
  public static Bundle createOptions() {
    return new Bundle();
  }

  public ResultSource notifyModuleCompleted(int sessionId, String moduleName, int state) {
    ResultSource source = new ResultSource();
    serviceConnection.run(
        new NotifyModuleCompletedTask(this, source, sessionId, moduleName, source, state));
    return source;
  }

  public ResultSource notifySessionFailed(int sessionId) {
    ResultSource source = new ResultSource();
    serviceConnection.run(new NotifySessionFailedTask(this, source, sessionId, source));
    return source;
  }
}
