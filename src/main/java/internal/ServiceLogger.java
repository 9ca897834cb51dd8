/*
 * Formats each message with Locale.US, so that digits and separators don't change with the device
 * locale. It then logs the message at error or info level under tag, and logException also logs
 * the throwable's stack trace.
 */
package internal;

import android.util.Log;

import java.util.Locale;

/** Writes format strings to android.util.Log under one tag. */
public final class ServiceLogger {
  public final String tag;

  public ServiceLogger(String tag) {
    this.tag = tag;
  }

  public void error(String format, Object... args) {
    Log.e(tag, String.format(Locale.US, format, args));
  }

  public void info(String format, Object... args) {
    Log.i(tag, String.format(Locale.US, format, args));
  }

  public void logException(Throwable throwable, String format, Object... args) {
    Log.e(tag, String.format(Locale.US, format, args), throwable);
  }
}
