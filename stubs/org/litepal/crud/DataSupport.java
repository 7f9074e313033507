/*
 * Stand-in for LitePal's org.litepal.crud.DataSupport (served by no registry here): the members
 * this app calls, over SQLite. One table a class, one column a String, number or boolean field
 * (inherited ones too); values always go in as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.LitePal;

public class DataSupport {
    private static final List<Class<?>> COLUMN_TYPES = Arrays.<Class<?>>asList(
            String.class, int.class, long.class, boolean.class, double.class, float.class);
    private transient long id;

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                values.put(f.getName(), v == null ? null : String.valueOf(v));
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        String table = getClass().getSimpleName();
        if (id > 0) {
            return db(getClass()).update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0;
        }
        id = db(getClass()).insert(table, null, values);
        return id > 0;
    }

    public static <T> List<T> findAll(Class<T> type) {
        return query(type, null);
    }

    public static <T> T findFirst(Class<T> type) {
        List<T> list = query(type, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static int deleteAll(Class<?> type) {
        return db(type).delete(type.getSimpleName(), null, null);
    }

    private static <T> List<T> query(Class<T> type, String limit) {
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(type);
        try (Cursor c = db(type).query(type.getSimpleName(), null, null, null, null, null, "id", limit)) {
            while (c.moveToNext()) {
                T item = type.newInstance();
                if (item instanceof DataSupport) {
                    ((DataSupport) item).id = c.getLong(c.getColumnIndex("id"));
                }
                for (Field f : fields) {
                    f.set(item, parse(f.getType(), c.getString(c.getColumnIndex(f.getName()))));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static Object parse(Class<?> type, String s) {
        if (type == String.class || s == null) return s;
        if (type == int.class) return Integer.valueOf(s);
        if (type == long.class) return Long.valueOf(s);
        if (type == boolean.class) return Boolean.valueOf(s);
        if (type == double.class) return Double.valueOf(s);
        return Float.valueOf(s);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (COLUMN_TYPES.contains(f.getType())
                        && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** The database, with the class's table made if it is missing. */
    private static SQLiteDatabase db(Class<?> type) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(type.getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(type)) {
            sql.append(", ").append(f.getName());
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }
}
