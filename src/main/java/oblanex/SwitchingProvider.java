/*
 * Each get call builds a new object, so nothing is cached between calls. Ids 0 and 1 wrap the
 * PackStorage the source yields in a StorageClient or a StorageSession. Other ids treat the source
 * as a ContextProvider.
 */
package oblanex;

import android.content.Context;

import internal.ComponentFactory;
import internal.InstanceSource;
import internal.PackageComponent;
import shared.ContextComponents;

/** Creates the component selected by id from the wrapped source. */
public final class SwitchingProvider implements ComponentFactory {
  public final int id;
  public final InstanceSource provider;

  public SwitchingProvider(ComponentFactory provider, int id) {
    this.id = id;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // A source of the wrong kind fails with a ClassCastException: ids 0 and 1 cast the supplied
    // value to PackStorage, and other ids cast the source itself to ContextProvider.
    switch (id) {
      case 0:
        return new StorageClient((PackStorage) provider.get());
      case 1:
        return new StorageSession((PackStorage) provider.get());
      case 2: {
        Context context = ((ContextProvider) provider).getContext();
        PackageComponent component = new PackageComponent();
        // Result unused; fails fast on a null context.
        context.getPackageName();
        return component;
      }
      // Any id other than 0 to 2, negatives included, builds from the context.
      default:
        return ContextComponents.fromContext(((ContextProvider) provider).getContext());
    }
  }
}
