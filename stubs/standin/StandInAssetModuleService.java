package standin;

// Stand-in for the asset module service, which belongs to another app on a phone and can't be had
// here. It answers in this process, under Robolectric, and records what it was told.

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import internal.AssetModuleServiceInterface;
import internal.ServiceCallbackStub;
import oblanex.AssetModuleService;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandInAssetModuleService extends Binder implements AssetModuleServiceInterface {
  public static final int UNKNOWN_SESSION_ERROR = 1;
  public final Set<Integer> sessionIds;
  // For each package: "sessionId/moduleName" of each module reported completed.
  public final Map<String, List<String>> completedModules = new HashMap<>();
  public final Map<String, List<Integer>> failedSessions = new HashMap<>();

  public StandInAssetModuleService(Set<Integer> sessionIds) {
    this.sessionIds = sessionIds;
    attachInterface(this, DESCRIPTOR);
  }

  // Binding AssetModuleService.bindIntent() in this application reaches this service.
  public void install(Application application) {
    Shadows.shadowOf(application)
        .setComponentNameAndServiceForBindServiceForIntent(
            AssetModuleService.bindIntent(),
            new ComponentName(application, getClass()),
            this);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public void notifyModuleCompleted(
      String packageName, Bundle bundle, Bundle options, ServiceCallbackStub callback) {
    int sessionId = bundle.getInt("session_id");
    if (reply(sessionId, callback)) {
      completedModules
          .computeIfAbsent(packageName, key -> new ArrayList<>())
          .add(sessionId + "/" + bundle.getString("module_name"));
    }
  }

  @Override
  public void notifySessionFailed(
      String packageName, Bundle bundle, Bundle options, ServiceCallbackStub callback) {
    int sessionId = bundle.getInt("session_id");
    if (reply(sessionId, callback)) {
      failedSessions.computeIfAbsent(packageName, key -> new ArrayList<>()).add(sessionId);
    }
  }

  // Answers an unknown session with an error, a known one with empty bundles.
  private boolean reply(int sessionId, ServiceCallbackStub callback) {
    if (!sessionIds.contains(sessionId)) {
      Bundle error = new Bundle();
      error.putInt("error_code", UNKNOWN_SESSION_ERROR);
      callback.onError(error);
      return false;
    }
    callback.onGetChunkFileDescriptor(new Bundle(), new Bundle());
    return true;
  }
}
