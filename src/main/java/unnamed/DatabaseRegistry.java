package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * The open databases by name; the latest one registered under a name is the one handed out.
 */
public class DatabaseRegistry {
    private static final Map<String, SQLiteDatabase> databases = new HashMap<>();

    public static synchronized void register(String name, SQLiteDatabase database) {
        databases.put(name, database);
    }

    public static synchronized SQLiteDatabase get(String name) {
        return databases.get(name);
    }
}
