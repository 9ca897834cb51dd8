/*
 * Pairs a service call with the ResultSource by which ServiceConnector.finishTask finds and
 * removes it.
 */
package internal;

import tasks.ResultSource;

/** A call to the bound service; the connection runs execute() once bound. */
public abstract class ServiceTask {
  public final ResultSource source;

  public ServiceTask(ResultSource source) {
    this.source = source;
  }

  public abstract void execute();
}
