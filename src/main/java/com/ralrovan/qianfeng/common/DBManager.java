/*
 * Manages two stores. An instance copies the bundled city database from assets into the databases
 * folder once and opens it; the constructor must run first, because it fills the static DB_PATH
 * that openDateBase builds on. The static insert, query and delete helpers all go through one
 * LiteOrm instance over Default.db, made by createDb or lazily on first use.
 */
package com.ralrovan.qianfeng.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.LiteOrm;
import com.ralrovan.qianfeng.ChargingPileApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 数据库管理：城市数据库（china_city_name.db，随应用发布在assets中）和本地数据库（Default.db）
 */
public class DBManager {

    private static final String TAG = "DBManager";

    private static final String DB_NAME = "china_city_name.db";

    private static final String DEFAULT_DB_NAME = "Default.db";

    /**
     * The app's databases folder, without a trailing slash.
     */
    public static String DB_PATH;

    private static LiteOrm liteOrm;

    private Context mContext;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        mContext = context;
        // Static, so every new instance rewrites it from its own context.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent();
    }

    /**
     * Copies the bundled city database into DB_PATH when it is not there yet, then opens it.
     */
    public SQLiteDatabase openDateBase() {
        File dbFile = new File(DB_PATH, DB_NAME);
        if (!dbFile.exists()) {
            // A fresh install may have no databases folder yet, and FileOutputStream needs it.
            dbFile.getParentFile().mkdirs();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = mContext.getAssets().open(DB_NAME);
                fos = new FileOutputStream(dbFile);
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at end of stream, ending the loop; the buffer is reused for each
                // chunk.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
            } catch (IOException e) {
                Log.i(TAG, "copy " + DB_NAME + " failed:" + e.getMessage());
                // A failed copy deletes the partial file before the open below.
                dbFile.delete();
            } finally {
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached whether the file existed, was copied or the copy failed; the handle is kept for
        // closeDatabase.
        database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        return database;
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
            // Nulling it makes a repeated close a no-op.
            database = null;
        }
    }

    /**
     * 创建本地数据库 Default.db
     */
    public static synchronized void createDb(Context context) {
        liteOrm = LiteOrm.newSingleInstance(context, DEFAULT_DB_NAME);
    }

    private static synchronized LiteOrm getLiteOrm() {
        if (liteOrm == null) {
            // Uses the static application context, so ChargingPileApplication.onCreate must have
            // run.
            createDb(ChargingPileApplication.getAppContext());
        }
        return liteOrm;
    }

    public static long insert(Object entity) {
        return getLiteOrm().insert(entity);
    }

    public static <T> List<T> getQueryAll(Class<T> claxx) {
        return getLiteOrm().query(claxx);
    }

    public static void deleteAll(Class<?> claxx) {
        getLiteOrm().deleteAll(claxx);
    }
}
