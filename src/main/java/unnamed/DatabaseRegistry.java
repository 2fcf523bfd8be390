package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The open databases of the process by name, so every PluginDatabase on one file shares one
 * connection.
 */
public final class DatabaseRegistry {

    public static final Map<String, SQLiteDatabase> databases = new ConcurrentHashMap<>();

    /** Keeps the database already registered under the name while it is open. */
    public static synchronized void register(String name, SQLiteDatabase database) {
        SQLiteDatabase current = databases.get(name);
        if (current == null || !current.isOpen()) {
            databases.put(name, database);
        } else if (current != database) {
            database.close();
        }
    }

    public static SQLiteDatabase get(String name) {
        return databases.get(name);
    }
}
