// Stand-in for LiteOrm (com.litesuits.orm.LiteOrm), which is not served: a small reflection ORM over
// one SQLite database. A class maps to a table named after its simple name; its public non-static
// int/long fields become INTEGER columns and its String fields TEXT columns; the @PrimaryKey field
// is INTEGER PRIMARY KEY AUTOINCREMENT, numbered by SQLite. Values always travel as bound parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LiteOrm {

    private final SQLiteDatabase db;

    private LiteOrm(Context context, String dbName) {
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.getApplicationContext(), dbName);
    }

    /**
     * Inserts one row and returns its row id (-1 on failure).
     */
    public long insert(Object entity) {
        Class<?> claxx = entity.getClass();
        ensureTable(claxx);
        ContentValues values = new ContentValues();
        try {
            // Only public fields reach this list, because columns uses getFields, so a private or
            // protected field is neither stored nor read back. LiteOrm maps such non-public fields
            // as well.
            for (Field field : columns(claxx)) {
                Object value = field.get(entity);
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    continue;
                } else if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
            return db.insert(claxx.getSimpleName(), null, values);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        ensureTable(claxx);
        ArrayList<T> list = new ArrayList<>();
        List<Field> fields = columns(claxx);
        Cursor cursor = db.query(claxx.getSimpleName(), null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = claxx.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    if (field.getType() == int.class) {
                        field.setInt(entity, cursor.getInt(index));
                    } else if (field.getType() == long.class) {
                        field.setLong(entity, cursor.getLong(index));
                    } else {
                        field.set(entity, cursor.getString(index));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public int deleteAll(Class<?> claxx) {
        ensureTable(claxx);
        return db.delete(claxx.getSimpleName(), null, null);
    }

    private void ensureTable(Class<?> claxx) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(claxx.getSimpleName()).append(" (");
        List<Field> fields = columns(claxx);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append(field.getName());
            sql.append(field.getType() == String.class ? " TEXT" : " INTEGER");
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    private static List<Field> columns(Class<?> claxx) {
        List<Field> fields = new ArrayList<>();
        for (Field field : claxx.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Class<?> type = field.getType();
            // Any type other than int, long or String makes this stub throw on every insert, query
            // or deleteAll for the class. LiteOrm maps further field types.
            if (type != int.class && type != long.class && type != String.class) {
                throw new IllegalArgumentException("unsupported field type " + type + " in "
                        + claxx.getSimpleName());
            }
            fields.add(field);
        }
        return fields;
    }
}
