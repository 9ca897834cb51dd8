/*
 * An abstract Binder that the service answers through, with one handler for each kind of reply.
 */
package internal;

import android.os.Binder;
import android.os.Bundle;

import java.util.ArrayList;

/** The replies of the asset module service. */
public abstract class ServiceCallbackStub extends Binder {
  public ServiceCallbackStub(String descriptor) {
    // Attaches a null owner, so queryLocalInterface on this binder returns null even for a
    // matching descriptor.
    attachInterface(null, descriptor);
  }

  public abstract void onError(Bundle bundle);

  public abstract void onGetChunkFileDescriptor(Bundle resultBundle, Bundle extras);

  public abstract void onGetSessionStates(ArrayList<Bundle> bundles);

  public abstract void onKeepAlive(Bundle bundle, Bundle extras);
}
