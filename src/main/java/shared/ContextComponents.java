/*
 * A ContextWrapper around the application yields the application itself.
 */
package shared;

import android.content.Context;

public final class ContextComponents {
  // The application Context of the one given.
  public static Context fromContext(Context context) {
    return context.getApplicationContext();
  }
}
