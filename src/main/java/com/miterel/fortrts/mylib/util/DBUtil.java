/*
 * Keeps province, city and county lists in one SQLite table, and stores any Serializable object as
 * a file under the app's files directory. saveRegions replaces the whole table in one transaction
 * and then sets regionsSaved. getProvinces, getCities and getCounties all go through query, which
 * filters by level and parent id. Each call opens its own helper and closes it when done.
 * saveRegions and query are static synchronized, so they share the class lock and a save and a
 * query never overlap.
 */
package com.miterel.fortrts.mylib.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miterel.fortrts.mylib.entity.Bill;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据：省市区存 SQLite（表 region，level 1省 2市 3区县），对象序列化存到应用文件目录
 */
public class DBUtil {

    // 省市区数据是否已保存
    public static boolean regionsSaved = false;

    /**
     * Builds a new helper on each call for database version 1; the region table is created only
     * when the file is first created, and onUpgrade does nothing.
     */
    private static SQLiteOpenHelper open(Context context) {
        return new SQLiteOpenHelper(context, "fortrts.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE region (id TEXT, name TEXT, parent_id TEXT, level INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 替换全部省市区数据，每行为 {id, name, parent_id, level}
     */
    public static synchronized void saveRegions(Context context, List<String[]> rows) {
        SQLiteOpenHelper helper = open(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                // The delete is inside the same transaction, so a failure partway through leaves
                // the old rows in place.
                db.delete("region", null, null);
                for (String[] row : rows) {
                    ContentValues values = new ContentValues();
                    values.put("id", row[0]);
                    values.put("name", row[1]);
                    values.put("parent_id", row[2]);
                    // A level that is not a number throws here before setTransactionSuccessful, so
                    // endTransaction rolls everything back and regionsSaved is left unchanged.
                    values.put("level", Integer.parseInt(row[3]));
                    // There is no key on the table, so duplicate rows are inserted as given.
                    db.insert("region", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Reached only after a committed save; the flag lives in memory and starts false in
            // every new process.
            regionsSaved = true;
        } finally {
            helper.close();
        }
    }

    /**
     * 省份列表，没有保存过时返回 null
     */
    public static List<Bill> getProvinces(Context context) {
        // Provinces are looked up by level 1 with an empty parent_id. Any empty result becomes
        // null, whether the table was never filled or simply holds no such rows; getCities and
        // getCounties return an empty list instead.
        List<Bill> list = query(context, 1, "");
        return list.isEmpty() ? null : list;
    }

    public static List<Bill> getCities(Context context, String provinceId) {
        return query(context, 2, provinceId);
    }

    public static List<Bill> getCounties(Context context, String cityId) {
        return query(context, 3, cityId);
    }

    private static synchronized List<Bill> query(Context context, int level, String parentId) {
        List<Bill> list = new ArrayList<>();
        SQLiteOpenHelper helper = open(context);
        try {
            // Both arguments are bound as text, and SQLite's INTEGER column affinity converts the
            // bound level, so '2' matches 2. ORDER BY rowid returns rows in the order saveRegions
            // inserted them.
            Cursor cursor = helper.getReadableDatabase().rawQuery(
                    "SELECT id, name FROM region WHERE level = ? AND parent_id = ? ORDER BY rowid",
                    new String[]{String.valueOf(level), parentId});
            while (cursor.moveToNext()) {
                Bill bill = new Bill();
                bill.id = cursor.getString(0);
                bill.name = cursor.getString(1);
                list.add(bill);
            }
            cursor.close();
        } finally {
            helper.close();
        }
        return list;
    }

    /**
     * 读取保存的对象，没有时返回 null
     */
    public static Object readObject(Context context, String key) {
        // The key is used directly as a file name under getFilesDir. Any failure, such as a
        // missing file, a damaged stream or an unknown class, returns null.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), key)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveObject(Context context, String key, Serializable obj) {
        // Overwrites any existing file for the same key; I/O errors are rethrown unchecked, unlike
        // readObject, which swallows them.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(obj);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
