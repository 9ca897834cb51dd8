/*
 * Declares the two report calls that tasks make on the bound service, each sending the package
 * name, a request Bundle and options, with a ServiceCallbackStub that takes the reply.
 */
package internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The asset module service as the tasks call it. */
public interface AssetModuleServiceInterface extends IInterface {
  String DESCRIPTOR = "oblanex.protocol.IAssetModuleService";

  void notifyModuleCompleted(
      String packageName, Bundle bundle, Bundle options, ServiceCallbackStub callback)
      throws RemoteException;

  void notifySessionFailed(
      String packageName, Bundle bundle, Bundle options, ServiceCallbackStub callback)
      throws RemoteException;
}
