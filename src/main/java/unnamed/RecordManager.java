/*
 * Process-wide access point that stores and looks up LogEntry records in RecordDatabase. store()
 * inserts using the application context and drops any exception, while find() returns the entry
 * for a scene on the current day.
 */
package unnamed;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class RecordManager {

  public static RecordManager instance;
  public static ChangeQuickRedirect changeQuickRedirect;

  public RecordManager() {
  }

  /**
   * Lazily creates the single instance; the second null check inside the lock stops two threads
   * that both saw null from each creating one.
   */
  public static RecordManager getInstance() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1778,
        new Class[0], RecordManager.class);
    if (result.isSupported) {
      return (RecordManager) result.result;
    }
    if (instance == null) {
      synchronized (RecordManager.class) {
        if (instance == null) {
          instance = new RecordManager();
        }
      }
    }
    return instance;
  }

  public void store(Context context, LogEntry entry) {
    if (PatchProxy.proxy(new Object[]{context, entry}, this, changeQuickRedirect, false, 1779,
        new Class[]{Context.class, LogEntry.class}, void.class).isSupported) {
      return;
    }
    // Failures are ignored, so callers get no signal that the insert did not happen.
    try {
      Context appContext = context.getApplicationContext();
      RecordDatabase.get(appContext).insert(entry);
    } catch (Exception ignore) {
    }
  }

  public LogEntry find(Context context, String scene) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context, scene}, this, changeQuickRedirect, false,
        1780, new Class[]{Context.class, String.class}, LogEntry.class);
    if (result.isSupported) {
      return (LogEntry) result.result;
    }
    try {
      // The day comes from SchemaConfig's elapsed server time formatted as yyyyMMdd, so records
      // are matched by that day string together with the scene.
      String today =
          EventReporter.formatDate(SchemaConfig.getInstance().getElapsedSinceServerTime(), "yyyyMMdd");
      return RecordDatabase.get(context).query(scene, today);
    } catch (Exception e) {
      // Any failure reads the same as no record: null.
      return null;
    }
  }
}
