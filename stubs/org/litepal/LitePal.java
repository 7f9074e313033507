/*
 * Stand-in for LitePal's set-up call (LitePal is served by no registry here): it keeps the
 * application context and opens the SQLite database that DataSupport works on.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        if (db != null && db.isOpen()) {
            db.close();
        }
        db = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (db == null) {
            db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return db;
    }
}
