/*
 * SQLite storage for known devices and the adapters each was reached over, kept in devices.db at
 * schema version 1. Both publish methods use INSERT OR REPLACE, so a repeated id, or a repeated id
 * and adapter pair, overwrites the old row instead of failing. read runs a raw query and returns
 * the first column of every row as strings.
 */
package core.general.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import core.general.app.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "devices.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE devices (deviceId TEXT PRIMARY KEY, nickname TEXT, versionName TEXT, versionNumber INTEGER)");
        db.execSQL("CREATE TABLE connections (deviceId TEXT, adapterName TEXT, PRIMARY KEY (deviceId, adapterName))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void publish(SQLiteDatabase db, DeviceInfo device) {
        db.execSQL("INSERT OR REPLACE INTO devices VALUES (?, ?, ?, ?)",
                new Object[]{device.deviceId, device.nickname, device.versionName, device.versionNumber});
    }

    public void publish(SQLiteDatabase db, DeviceInfo.DeviceConnection connection) {
        db.execSQL("INSERT OR REPLACE INTO connections VALUES (?, ?)",
                new Object[]{connection.deviceId, connection.adapterName});
    }

    public List<String> read(String sql) {
        List<String> rows = new ArrayList<>();

        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext())
                rows.add(cursor.getString(0));
        }

        // The helper's database is closed after every read, so each call opens it again.
        close();
        return rows;
    }
}
