/*
 * All methods are synchronized, so run, the connection callbacks and finishTask never interleave.
 * bound means a bind was requested and has not yet been undone.
 */
package internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import tasks.ResultSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the service on first need, runs each task once bound, and unbinds when every task has
 * finished.
 */
public final class ServiceConnector implements ServiceConnection {
  public final Context context;
  public final Intent intent;
  // Tasks not finished yet, and those of them waiting for the bind.
  public final List<ServiceTask> tasks = new ArrayList<>();
  public final List<ServiceTask> waiting = new ArrayList<>();
  public IInterface boundService;
  public boolean bound;

  public ServiceConnector(Context context, Intent intent) {
    this.context = context;
    this.intent = intent;
  }

  /**
   * A task on a connected service runs at once, on the caller's thread, under this lock.
   */
  public synchronized void run(ServiceTask task) {
    tasks.add(task);
    if (boundService != null) {
      task.execute();
      return;
    }
    waiting.add(task);
    // If bindService returns false, bound stays false, so the next run retries the bind while this
    // task keeps waiting.
    if (!bound) {
      bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }
  }

  @Override
  public synchronized void onServiceConnected(ComponentName name, IBinder service) {
    boundService = service.queryLocalInterface(AssetModuleServiceInterface.DESCRIPTOR);
    // If execute reaches finishTask on this thread, the reentrant lock lets it in; finishTask
    // edits tasks, not waiting, so this loop goes on.
    for (ServiceTask task : waiting) {
      task.execute();
    }
    waiting.clear();
  }

  @Override
  public synchronized void onServiceDisconnected(ComponentName name) {
    // bound stays true, so new tasks queue in waiting until the service connects again instead of
    // binding anew.
    boundService = null;
  }

  public synchronized void finishTask(ResultSource source) {
    // Removes every task with this source, so tasks that share one ResultSource finish together.
    tasks.removeIf(task -> task.source == source);
    if (tasks.isEmpty() && bound) {
      context.unbindService(this);
      bound = false;
      boundService = null;
    }
  }
}
