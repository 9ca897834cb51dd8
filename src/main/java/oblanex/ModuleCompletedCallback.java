/*
 * Holds the reported session id, module name and state beside the service and ResultSource that
 * AssetModuleCallback keeps. It overrides no handler, so replies take AssetModuleCallback's paths.
 */
package oblanex;

import tasks.ResultSource;

/** Receives the reply to notifyModuleCompleted; the base handlers do its work. */
public final class ModuleCompletedCallback extends AssetModuleCallback {
  public final int sessionId;
  public final String moduleName;
  public final int state;

  public ModuleCompletedCallback(
      AssetModuleService service, ResultSource callback, int sessionId, String moduleName, int state) {
    super(service, callback);
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.state = state;
  }
}
