/*
 * Singleton SQLite helper for "test.db", creating a history table matching HistoryEntry's fields
 * and a rule_app package list.
 */
package cn.wq.myandroidtoolsxposed.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * 数据库操作类
 */
public class DBHelper extends SQLiteOpenHelper {

    
	/**
	 * The one helper that getInstance creates and reuses.
	 */
	private static DBHelper instance;
	
    @Override
    public void onCreate(SQLiteDatabase db) {
    	 db.execSQL("CREATE TABLE IF NOT EXISTS history (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
 				"packageName TEXT," +
 				"className TEXT," +
 				"label TEXT," +
 				"time LONG" +
 				")");
    	 // The primary key makes each package name appear once in rule_app.
    	 db.execSQL("CREATE TABLE IF NOT EXISTS rule_app (" +
    	 		"packageName TEXT PRIMARY KEY" +
    	 		")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }

    private DBHelper(Context context) {
        super(context, "test.db",null,1);
    }

    /**
     * Synchronized so concurrent first calls build one helper; only the first call's context is
     * used.
     */
    public static synchronized DBHelper getInstance(Context context){
    	if (instance == null) {
    		instance = new DBHelper(context);
    	}
    	return instance;
    	
    }


}
