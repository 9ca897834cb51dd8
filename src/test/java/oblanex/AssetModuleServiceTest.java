/*
 * Runs AssetModuleService against StandInAssetModuleService under Robolectric, where session 7 is
 * the only known one. Each test reports, idles the main looper so that the bind and the tasks
 * happen, then checks the recorded calls, the ResultSource and whether the connector unbound. The
 * last two tests call ChunkCallback handlers directly.
 */
package oblanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import errors.ErrorCodeException;
import internal.ServiceTask;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import standin.StandInAssetModuleService;
import tasks.ResultSource;

@RunWith(RobolectricTestRunner.class)
public class AssetModuleServiceTest {
  Application app = RuntimeEnvironment.getApplication();
  StandInAssetModuleService standIn = new StandInAssetModuleService(Set.of(7));
  AssetModuleService service;

  @Before
  public void setUp() {
    // install runs before any report, so the first bind reaches StandInAssetModuleService.
    standIn.install(app);
    service = new AssetModuleService(app);
  }

  @Test
  public void reportsReachServiceThenConnectionUnbinds() {
    ResultSource completed = service.notifyModuleCompleted(7, "base", 4);
    ResultSource failed = service.notifySessionFailed(7);
    // Robolectric posts onServiceConnected to the main looper; idling runs it, both waiting tasks
    // execute, and each synchronous reply finishes its task.
    shadowOf(Looper.getMainLooper()).idle();
    String packageName = app.getPackageName();
    assertEquals(List.of("7/base"), standIn.completedModules.get(packageName));
    assertEquals(List.of(7), standIn.failedSessions.get(packageName));
    // The replies finish the tasks but deliver no result.
    assertFalse(completed.complete);
    assertFalse(failed.complete);
    // Only one unbind happens: the first reply leaves the second task in tasks, and only the
    // second reply empties it.
    assertFalse(service.serviceConnection.bound);
    assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
  }

  @Test
  public void errorReplySetsErrorCode() {
    ResultSource failed = service.notifySessionFailed(8);
    shadowOf(Looper.getMainLooper()).idle();
    // Session 8 is unknown, so the onError reply with UNKNOWN_SESSION_ERROR surfaces as an
    // ErrorCodeException.
    assertEquals(
        StandInAssetModuleService.UNKNOWN_SESSION_ERROR,
        ((ErrorCodeException) failed.exception).errorCode);
    assertFalse(service.serviceConnection.bound);
  }

  @Test
  public void onlyMode1DeliversChunkFileDescriptor() throws Exception {
    File file = File.createTempFile("chunk", null);
    Files.writeString(file.toPath(), "chunk");
    ParcelFileDescriptor sent = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    Bundle reply = new Bundle();
    reply.putParcelable("chunk_file_descriptor", sent);
    ResultSource delivered = new ResultSource();
    // With 1 as the third argument, the reply's chunk_file_descriptor itself becomes the result,
    // still open and readable.
    new ChunkCallback(service, delivered, 1).onGetChunkFileDescriptor(reply, new Bundle());
    assertSame(sent, delivered.result);
    assertEquals('c', new FileInputStream(sent.getFileDescriptor()).read());

    ResultSource none = new ResultSource();
    new ChunkCallback(service, none, 3).onGetChunkFileDescriptor(reply, new Bundle());
    // With 3 instead, the same reply leaves the source incomplete.
    assertFalse(none.complete);
  }

  @Test
  public void keepAliveFinishesOnKeepAliveConnection() {
    ResultSource source = new ResultSource();
    // execute does nothing, so the connection stays bound until the keep-alive reply finishes this
    // task.
    service.keepAliveConnection.run(
        new ServiceTask(source) {
          @Override
          public void execute() {}
        });
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(service.keepAliveConnection.boundService);
    Bundle reply = new Bundle();
    reply.putBoolean("keep_alive", true);
    // This callback shares the task's source, so its finish on the keep-alive connection removes
    // the task and unbinds.
    new ChunkCallback(service, source, 1).onKeepAlive(reply, new Bundle());
    assertFalse(service.keepAliveConnection.bound);
    // The assertion expects onKeepAlive's line to be the first one logged under the tag in this
    // test.
    assertEquals("onKeepAlive(true)", ShadowLog.getLogsForTag("AssetModuleService").get(0).msg);
  }
}
