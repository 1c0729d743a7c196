/*
 * Creates and versions the SQLite file "dounload_db", which holds a single download table and is
 * opened at schema version 1.
 */
package cn.dalvotor.charge.widget.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DownloadDatabase extends SQLiteOpenHelper {
    public DownloadDatabase(Context context) {
        super(context, "dounload_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite accepts the type names String and long and, by its affinity rules, gives them
        // NUMERIC affinity; _id is the autoincrement key, separate from the id column.
        String sql = "create table if not exists download "
                + "( _id integer primary key autoincrement , id integer, "
                + "name String, url String , file String , totalsize long , "
                + "downloadedsize long , state integer , " + "mode integer, "
                + "eTag String,image blob,"
                + "type int, attach1 String, attach2 String, attach3 String "
                + ");";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("android__log", "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // Any version change drops the table and rebuilds it empty, so every stored download row
        // is lost.
        db.execSQL("DROP TABLE IF EXISTS download");
        onCreate(db);
    }
}
