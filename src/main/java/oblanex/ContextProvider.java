/*
 * Hands out the Context it wraps, typed through getContext and as a plain Object through get, for
 * SwitchingProvider.
 */
package oblanex;

import android.content.Context;

import internal.ComponentFactory;

/** Supplies the Context that it is built with. */
public final class ContextProvider implements ComponentFactory {
  public final Context context;

  public ContextProvider(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  @Override
  public Object get() {
    return context;
  }
}
