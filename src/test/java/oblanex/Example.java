/*
 * Walks the main uses in one run and prints each outcome: two reports to
 * StandInAssetModuleService, two files read as one stream, and one ZIP local header parsed.
 */
package oblanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import standin.StandInAssetModuleService;
import tasks.ResultSource;

/** The library as an app uses it; run with mvn -q test -Dtest=Example. */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() throws Exception {
    // Sends android.util.Log output, such as ServiceLogger's, to the console.
    ShadowLog.stream = System.out;
    Application app = RuntimeEnvironment.getApplication();
    StandInAssetModuleService standIn = new StandInAssetModuleService(Set.of(7));
    standIn.install(app);

    AssetModuleService service = new AssetModuleService(app);
    ResultSource completed = service.notifyModuleCompleted(7, "base", 4);
    // Session 9 is not in the known set {7}, so this call ends in an error reply.
    ResultSource failed = service.notifySessionFailed(9);
    shadowOf(Looper.getMainLooper()).idle();
    // Prints complete=false, while the recorded map holds 7/base under the app's package.
    System.out.println("module completed: complete=" + completed.complete
        + ", the service recorded " + standIn.completedModules);
    // Prints Asset module service error code: 1, the ErrorCodeException text for
    // UNKNOWN_SESSION_ERROR.
    System.out.println("session 9 failed: " + failed.exception.getMessage());

    File first = File.createTempFile("part", null);
    File second = File.createTempFile("part", null);
    Files.writeString(first.toPath(), "Hello, ");
    Files.writeString(second.toPath(), "world");
    ConcatenatedFileInputStream stream =
        new ConcatenatedFileInputStream(new Vector<>(List.of(first, second)).elements());
    // Prints Hello, world: readAllBytes drains the first file, then the second.
    System.out.println("two files read as one: " + new String(stream.readAllBytes()));

    byte[] zip = ZipEntryReaderTest.storedZip("assets/a.txt");
    ZipEntryReader reader = new ZipEntryReader();
    // Given the whole archive, readChunk returns only the header's length, 30 fixed bytes plus 12
    // for assets/a.txt, so 42. The 17 data bytes are left unread.
    int used = reader.readChunk(zip, 0, zip.length);
    ZipEntryHeader header = reader.takeEntry();
    // Prints compressed size 17, the length of DATA, and method 0, STORED.
    System.out.println("zip header: " + used + " bytes, name " + header.fileName
        + ", compressed size " + header.compressedSize + ", method " + header.compressionMethod);
  }
}
