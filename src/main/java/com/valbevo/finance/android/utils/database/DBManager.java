/*
 * Copies a bundled region database from a raw resource into the app data directory on first use,
 * then runs lookups on its md_region table. Each query method calls openDatabase, runs one query,
 * and closes the cursor and the database in finally, so the database field points to a closed
 * database after every query. Failures are logged, and the methods return an empty array, null or
 * 0.
 */
package com.valbevo.finance.android.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.debug.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @notes 数据库操作
 */
public class DBManager {
	private static final String TAG = "DBManager";
	// 数据库路径
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/" + DBManager.PACKAGE_NAME;
	/**
	 * DB_PATH must stay above this field, because it is not a constant and is still null until its
	 * initializer runs. PACKAGE_NAME and DB_NAME are constants, so their place below does not
	 * matter. With a data directory of "/data", this gives
	 * "/data/data/com.valbevo.finance.android/city.rdb".
	 */
	public static final File file = new File(DB_PATH + "/" + DBManager.DB_NAME);
	/**
	 * Set by openDatabase and closed by each query method once its query finishes.
	 */
	private SQLiteDatabase database;
	private final Context context;
	/**
	 * Size of each chunk read while copying the raw resource.
	 */
	private final int BUFFER_SIZE = 1024;

	public DBManager() {
		// Takes the application context, so the constructor needs no arguments.
		this.context = GlobalUtils.getApplicationContext();
	}

	/**
	 * 打开数据库文件
	 */
	public void openDatabase() {
		// Builds the path from the app's dataDir, not from DB_PATH or file.
		this.database = openDatabase(context.getApplicationInfo().dataDir + "/" + DB_NAME);
	}

	/**
	 * 获得SQLiteDatabase
	 * 
	 * @return
	 */
	public SQLiteDatabase getDatabase() {
		return this.database;
	}

	/**
	 * 解析出数据库文件，并将其放在手机中/data/data/包名/目录下
	 * 
	 * @param dbfile
	 * @return
	 */
	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase database = null;
		try {
			File mfile = new File(dbfile);
			// Copies only when the file is missing, so an existing file is opened as it is and
			// never replaced by the resource.
			if (!mfile.exists()) { // 判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
				InputStream is = this.context.getResources().openRawResource(
						R.raw.city);
				if (is != null) {
					// If the copy throws, the partial file is deleted so the next call copies
					// again instead of opening a truncated database.
					boolean copied = false;
					try {
						FileOutputStream fos = new FileOutputStream(dbfile);
						try {
							byte[] buffer = new byte[BUFFER_SIZE];
							int count = 0;
							// Stops when read returns -1 at the end of the stream.
							while ((count = is.read(buffer)) > 0) {
								fos.write(buffer, 0, count);
								fos.flush();
							}
						} finally {
							fos.close();
						}
						// Set only after fos has closed without an exception.
						copied = true;
					} finally {
						if (!copied) {
							mfile.delete();
						}
						is.close();
					}
				}
			}
			database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			this.database = database;
		} catch (FileNotFoundException e) {
			DebugLog.d(TAG, "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			DebugLog.d(TAG, "IO exception");
			e.printStackTrace();
		} catch (Exception e){
			DebugLog.d(TAG, "exception "+e.toString());
		}
		return database;
	}

	public void closeDatabase() {
		if (this.database != null) {
			this.database.close();
		}
	}

	public DBListItem[] getChildListByParentId(int parentId) {
		// parentId is an int, so only digits go into the SQL.
		String sql = "SELECT id, region_name FROM md_region where parent_id = " + parentId;
		this.openDatabase();
		SQLiteDatabase database = getDatabase();
		Cursor cur = null;
		DBListItem zi;
		List<DBListItem> item = new ArrayList<DBListItem>();
		try {
			// If opening failed, database is null, this call throws inside the try, and the method
			// returns an empty array.
			cur = database.rawQuery(sql, null);
			while (cur.moveToNext()) {
				zi = new DBListItem();
				// The row id is read as a string and stored as the item's pcode.
				zi.setPcode(cur.getString(0));
				zi.setName(cur.getString(1));
				item.add(zi);
			}
		} catch (Exception e) {
			DebugLog.d(TAG, "getCityByPid:" + e.getMessage());
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return item.toArray(new DBListItem[]{});
	}

	public String getLocationNameById(int nameId) {
		String locationName = null;
		// An id of 0 or less returns null without opening the database.
		if(nameId > 0){
			String sql = "SELECT region_name FROM md_region where id = "+nameId+";";
			this.openDatabase();
			SQLiteDatabase database = getDatabase();
			Cursor cur = null;
			try {
				cur = database.rawQuery(sql, null);
				// Only the first matching row is used.
				if (cur.moveToNext()) {
					locationName = cur.getString(0);
				}
			} catch (Exception e) {
				DebugLog.d(TAG, "getLocationNameById:" + e.getMessage());
			} finally {
				if (cur != null) {
					cur.close();
				}
				if (database != null) {
					database.close();
				}
			}
		}
		return locationName;
	}
	
	public int getLocationIdByName(String locationName){
		int locationId = 0;
		if(locationName != null){
			// Matches on a two-character prefix, so "abcd" becomes the pattern "ab%"; a shorter
			// name is used whole.
			String lname = locationName.length() >= 2 ? locationName.substring(0, 2) : locationName;
			String sql = "SELECT id FROM md_region where region_name like ? and level=2;";
			this.openDatabase();
			SQLiteDatabase database = getDatabase();
			Cursor cur = null;
			try {
				cur = database.rawQuery(sql, new String[]{lname + "%"});
				// Returns the first level-2 match; no match, a null name or a failure all give 0.
				if (cur.moveToNext()) {
					locationId = cur.getInt(0);
				}
			} catch (Exception e) {
				DebugLog.d(TAG, "getLocationIdByName:" + e.getMessage());
			} finally {
				if (cur != null) {
					cur.close();
				}
				if (database != null) {
					database.close();
				}
			}
		}
		return locationId;
	}
	
	
	/**
	 * Used only to build DB_PATH and file; openDatabase takes its path from dataDir instead.
	 */
	public static final String PACKAGE_NAME = "com.valbevo.finance.android";
	public static final String DB_NAME = "city.rdb";
}
