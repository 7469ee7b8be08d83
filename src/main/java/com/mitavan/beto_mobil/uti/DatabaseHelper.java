/*
 * One SQLite helper for the whole process, for a database with two tables: contract video records
 * and notifications, whose CREATE statements are kept in TABLES. onCreate runs every statement;
 * onUpgrade drops each listed table and recreates it, so the rows in those tables are lost when
 * the version goes up. The CRUD methods are synchronized on the single instance. Each one opens
 * the database, does one operation and closes it in finally, logging any error and returning a
 * neutral value: -1, 0, an empty list or an empty map. Map values are converted by type, and rows
 * come back with every column as a string.
 */
package com.mitavan.beto_mobil.uti;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "beto_mobil_db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Shared by all CRUD methods, which are synchronized so only one operation at a time opens and
     * closes it.
     */
    private SQLiteDatabase db;
    private static final String TAG = "DatabaseHelper";
    private static DatabaseHelper instance;

    // Tablo adı -> CREATE TABLE sorgusu
    private static final HashMap<String, String> TABLES = new HashMap<>();

    static {
        TABLES.put("Kontrat_Video_tablo", "CREATE TABLE IF NOT EXISTS Kontrat_Video_tablo (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "KontratNo TEXT NOT NULL, " +
                "Plaka TEXT NOT NULL, " +
                "DosyaYolu TEXT NOT NULL, " +
                "Tarih DATETIME DEFAULT CURRENT_TIMESTAMP)");


        TABLES.put("notifications", "CREATE TABLE IF NOT EXISTS notifications (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "title TEXT, " +
                "content TEXT, " +
                "activity TEXT, " +
                "timestamp INTEGER" +
                ")");


    }

    // Singleton pattern
    public static synchronized DatabaseHelper getInstance(Context ctx) {
        if (instance == null) {
            // Uses the application context so the singleton never holds an Activity.
            instance = new DatabaseHelper(ctx.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            for (String tableName : TABLES.keySet()) {
                db.execSQL(TABLES.get(tableName));
                Log.i(TAG, "Tablo oluşturuldu: " + tableName);
            }
            Log.i(TAG, "Tüm tablolar başarıyla oluşturuldu.");
        } catch (SQLException e) {
            // One failing statement skips the rest of the loop, and the error is only logged.
            Log.e(TAG, "Tablo oluşturulurken hata: " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            for (String tableName : TABLES.keySet()) {
                // Only the tables listed in TABLES are dropped; any other table stays as it is.
                db.execSQL("DROP TABLE IF EXISTS " + tableName);
            }
            onCreate(db);
            Log.i(TAG, "Veritabanı güncellendi (v" + newVersion + ")");
        } catch (SQLException e) {
            Log.e(TAG, "Upgrade hatası: " + e.getMessage());
        }
    }

    // -------------------- CRUD Fonksiyonları --------------------

    /**
     * INSERT işlemi
     */
    public synchronized long insert(String tableName, HashMap<String, Object> values) {
        // Kept at -1 when anything fails.
        long insertedId = -1;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            // Keys are column names; null values and types other than String, Integer, Long and
            // Double are skipped. Leaving out a NOT NULL column such as DosyaYolu makes the insert
            // throw, which is logged, and -1 is returned.
            for (String key : values.keySet()) {
                Object val = values.get(key);
                if (val instanceof String) {
                    cv.put(key, (String) val);
                } else if (val instanceof Integer) {
                    cv.put(key, (Integer) val);
                } else if (val instanceof Long) {
                    cv.put(key, (Long) val);
                } else if (val instanceof Double) {
                    cv.put(key, (Double) val);
                }
            }

            // insertOrThrow throws instead of returning -1, so the failure reaches the catch and
            // its log.
            insertedId = db.insertOrThrow(tableName, null, cv);
            Log.i(TAG, "Kayıt eklendi (" + tableName + ") ID: " + insertedId);

        } catch (Exception e) {
            Log.e(TAG, "Ekleme hatası (" + tableName + "): " + e.getMessage());
        } finally {
            closeDB();
        }
        return insertedId;
    }

    /**
     * UPDATE işlemi
     */
    public synchronized int update(String tableName, HashMap<String, Object> values, String whereClause, String[] whereArgs) {
        int affectedRows = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            for (String key : values.keySet()) {
                Object val = values.get(key);
                if (val instanceof String) {
                    cv.put(key, (String) val);
                } else if (val instanceof Integer) {
                    cv.put(key, (Integer) val);
                } else if (val instanceof Long) {
                    cv.put(key, (Long) val);
                } else if (val instanceof Double) {
                    cv.put(key, (Double) val);
                }
            }

            // A null whereClause updates every row of the table.
            affectedRows = db.update(tableName, cv, whereClause, whereArgs);
            Log.i(TAG, "Kayıt güncellendi (" + tableName + "): " + affectedRows);

        } catch (Exception e) {
            Log.e(TAG, "Güncelleme hatası (" + tableName + "): " + e.getMessage());
        } finally {
            closeDB();
        }
        return affectedRows;
    }

    /**
     * DELETE işlemi
     */
    public synchronized int delete(String tableName, String whereClause, String[] whereArgs) {
        int affectedRows = 0;
        try {
            db = this.getWritableDatabase();
            // A null whereClause deletes every row; the count of deleted rows is returned.
            affectedRows = db.delete(tableName, whereClause, whereArgs);
            Log.i(TAG, "Kayıt silindi (" + tableName + "): " + affectedRows);

        } catch (Exception e) {
            Log.e(TAG, "Silme hatası (" + tableName + "): " + e.getMessage());
        } finally {
            closeDB();
        }
        return affectedRows;
    }

    /**
     * SELECT işlemi - Birden fazla kayıt döndürür
     */
    public synchronized List<HashMap<String, String>> getAll(String sql) {
        List<HashMap<String, String>> resultList = new ArrayList<>();
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();
            // The SQL runs exactly as given, with no bound arguments.
            cursor = db.rawQuery(sql, null);

            if (cursor.moveToFirst()) {
                do {
                    HashMap<String, String> row = new HashMap<>();

                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        // Numeric values come back as text, and SQL NULL becomes a null map value.
                        row.put(cursor.getColumnName(i), cursor.getString(i));
                    }

                    resultList.add(row);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.e(TAG, "Sorgu hatası: " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            closeDB();
        }

        return resultList;
    }

    /**
     * SELECT işlemi - Tek kayıt döndürür
     */
    public synchronized HashMap<String, String> getOne(String sql, String[] whereArgs) {
        // An empty map means either no matching row or an error; callers cannot tell which.
        HashMap<String, String> resultRow = new HashMap<>();
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(sql, whereArgs);

            // Only the first row is read, even if the query matches more.
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    resultRow.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Tek kayıt hatası: " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            closeDB();
        }

        return resultRow;
    }

    /**
     * DB bağlantısını kapat (Güvenli)
     */
    private void closeDB() {
        // The database is closed after every call; the next call reopens it through
        // getWritableDatabase or getReadableDatabase.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
