/*
 * Checks that SwitchingProvider's id chooses what get builds from the factory. Ids 0 and 1 wrap
 * the factory's PackStorage, id 2 makes a PackageComponent from a ContextProvider, and id 3
 * returns the application context.
 */
package oblanex;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import internal.ComponentFactory;
import internal.PackageComponent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchingProviderTest {
  @Test
  public void createsComponentSelectedById() {
    PackStorage storage = new PackStorage();
    ComponentFactory storageFactory = () -> storage;
    assertSame(storage, ((StorageClient) new SwitchingProvider(storageFactory, 0).get()).storage);
    assertSame(storage, ((StorageSession) new SwitchingProvider(storageFactory, 1).get()).storage);

    Application app = RuntimeEnvironment.getApplication();
    ContextProvider contextProvider = new ContextProvider(new ContextWrapper(app));
    assertTrue(new SwitchingProvider(contextProvider, 2).get() instanceof PackageComponent);
    // The application context of a ContextWrapper is the application itself, so what comes back is
    // not the wrapper that was given.
    assertSame(app, new SwitchingProvider(contextProvider, 3).get());
    // Id 2 with a factory that supplies a PackStorage throws ClassCastException on get.
    assertThrows(ClassCastException.class, () -> new SwitchingProvider(storageFactory, 2).get());
  }
}
