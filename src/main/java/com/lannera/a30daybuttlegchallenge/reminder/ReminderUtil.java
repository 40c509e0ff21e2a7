/*
 * Keeps the app's SQLite database for reminders and workout history, usually reached through
 * newInstance, which keeps one instance. On construction it copies a bundled database from the
 * assets into the app's database folder when no file is there yet. It then opens that file through
 * a SQLiteOpenHelper whose create and upgrade hooks do nothing. Reminders use two tables: one row
 * per reminder holding its time and state, and one row per repeat weekday keyed by the reminder
 * id. Both tables are created on demand before use. History rows are added, listed, cleared and
 * searched for the highest round of a date on the same open connection.
 */
package com.lannera.a30daybuttlegchallenge.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.lannera.a30daybuttlegchallenge.History;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ReminderUtil {
	
	/**
	 * Shared instance handed out by newInstance; it is built with the first context passed in.
	 */
	private static ReminderUtil reminderUtil = null;
	public String PACKAGE;
	public String folderPath;
	
	public static final String DATABASE_NAME = "thirtychallenge.db";
	/**
	 * Used both as the helper's schema version and as the value recorded in preferences after a
	 * successful asset copy.
	 */
	public static final int DATABASE_VERSION = 1;
	
	/**
	 * No method here creates this table, so saveHistory, getHistory, getMaxRound and clearHistory
	 * rely on it already being in the database file.
	 */
	private static final String HISTORY = "history";
	
	public final String NAME_TABLE_REMINDER = "reminder";
	public final String NAME_TABLE_WEEKDAY = "weekday_table";
	public final String NAME_WEEKDAY_COLUMN = "weekdays";
	public final String REMINDER_ID = "reminder_id";
	public final String REMINDER_HOURS_COLUMN = "reminder_hours";
	public final String REMINDER_MINUTES_COLUMN = "reminder_minutes";
	public final String REMINDER_STATE = "reminder_state";
	/**
	 * Full path of the database file; it is empty until the constructor sets it, and
	 * copyDBFromAsset reads it.
	 */
	String filePath = "";
	public static final String KEY_DB_VER = "db_version";// check xem có update db khng.
	
	public final String CREATEREMINDERTABLE = "create table IF NOT EXISTS reminder" +
			"(reminder_id integer primary key autoincrement, " +
			"reminder_hours tinyint null, " +
			"reminder_minutes tinyint not null, " +
			"reminder_state tinyint not null) ;";
	
	/**
	 * The composite key allows each weekday at most once per reminder, so inserting the same pair
	 * twice is rejected.
	 */
	public final String CREATEWEEKDAYTABLE = "create table IF NOT EXISTS weekday_table(" +
	"reminder_id integer  not null," +
	"weekdays tinyint not null,"  +
	" primary key ('reminder_id', 'weekdays')," +
	"foreign key (reminder_id) references reminder (reminder_id) on delete cascade);";

	private SQLiteOpenHelper mOpenHelper = null;
	private SQLiteDatabase mDatabase = null;
	private Context mContext = null;

	public ReminderUtil(Context context) {
		mContext = context;
		// PACKAGE_NAME hiện tại of app
		PACKAGE = mContext.getPackageName();
		// lấy đường dẫn hiện tại
		folderPath = mContext.getDatabasePath(DATABASE_NAME).getParent();
		filePath = folderPath + "/" + DATABASE_NAME;
		// tạo mới db nếu chưa có
	
		copyDBFromAsset(mContext, DATABASE_NAME);
		// Copying runs before opening because getWritableDatabase would otherwise create an empty
		// file at the same path, and the copy step would then see that file and skip the copy.
		open();
	}

	/**
	 * The helper and the database are each created only once, so repeated calls reuse the same
	 * connection.
	 */
	private void open() {
		if (mOpenHelper == null) {
			mOpenHelper = new SQLiteOpenHelper(mContext, DATABASE_NAME, null,
					DATABASE_VERSION) {
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion,
						int newVersion) {
					// Nothing
				}

				@Override
				public void onCreate(SQLiteDatabase db) {
					System.out
							.println("Database.Database(...).new SQLiteOpenHelper() {...}.onCreate()");

				}

			};
		}

		if (mDatabase == null) {
			mDatabase = mOpenHelper.getWritableDatabase();

		}
	}
	
	/**
	 * lấy về Instance
	 */
	public static ReminderUtil newInstance(Context context) {
		
		// Later calls return the first instance whatever context they pass.
		if (reminderUtil == null) {
			reminderUtil = new ReminderUtil(context);
			
		}
		
		return reminderUtil;
	}

	/**
	 * copy file db tự tạo vào data/data/file db
	 */
	public void copyDBFromAsset(Context mContext, String dbName ) {	
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// An existing file is deleted when the recorded version differs from DATABASE_VERSION.
		// With nothing recorded, the default of 1 matches version 1, so the file is kept.
		if(isCheckDB(dbName) &&  prefs.getInt(KEY_DB_VER, 1) != DATABASE_VERSION){
			File db = new File(filePath);
			if(!db.delete())
				System.out.println("eo delete dc db");
		}
		
		// A copy happens only when no file exists; an existing file is used as is.
		if (isCheckDB(dbName)) {
			// Nếu db đã tồn tại
		} else {
			try {
				// tạo mới folder(nếu chưa có)chứa db data/data/package_name/databases/
				File folder = new File(folderPath);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				// lấy ra db từ asset trong bộ nhớ chỉ đọc
				AssetManager assetManager = mContext.getAssets();
				File f = new File(filePath);
				// ghi dữ liệu ra db
				FileOutputStream myOutput = new FileOutputStream(f);
				// đọc dữ liệu của file db từ asset
				InputStream myInput = assetManager.open(dbName);
				// đẩy vào buffer
				BufferedInputStream mBufferedInputStream = new BufferedInputStream(
						myInput);
				// Copies in 1 KB chunks until read returns -1. Each write uses the count actually
				// read, so a final chunk of, say, 300 bytes is written without stale bytes.
				byte[] buffer = new byte[1024];
				int length;

				while ((length = mBufferedInputStream.read(buffer, 0, 1024)) != -1) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
				myOutput.close();
				myInput.close();
				mBufferedInputStream.close();
				
				// The version is recorded only after the whole copy succeeded; on an exception the
				// catch blocks run and this step is skipped.
				SharedPreferences.Editor mEditor = prefs.edit();
				mEditor.putInt(KEY_DB_VER, DATABASE_VERSION);
				mEditor.commit();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// A partly written file would pass isCheckDB on the next start.
				new File(filePath).delete();
			} catch (IOException e) {
				e.printStackTrace();
				new File(filePath).delete();
			}

		}

	}

	/**
	 * Checks only that the file exists, not that it holds a complete or valid database.
	 */
	private boolean isCheckDB(String dbName) {
		boolean check = false;
		String filePath = folderPath + "/" + dbName;
		File f = new File(filePath);
		if (f.exists()) {
			check = true;
		}

		return check;
	}

	/**
	 * Kiểm tra một bảng có tồn tại hay không.
	 * 
	 * @param tableName
	 * @return true or false nếu bảng đó tồn tại or không.
	 */
	public boolean checkTableExist(String tableName) {
		// Parameterized lookup in sqlite_master, so the name is bound rather than spliced into the
		// SQL; any count above zero means the table is present.
		String checkTableSQl = "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?";
		Cursor cursor = mDatabase.rawQuery(checkTableSQl, new String[] { tableName });
		int size = cursor.getCount();
		cursor.close();
		if (size > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Remind
	 * id reminder được trả về
	 */
	public int insertReminder(int hours, int minutes, int[] weekdays, int state) {
		
		// sau khi tạo reminder sẽ có key trả về là id reminder, dùng để tạo weekdays table
		int reminderId;
		
		// The tables are created here as well as in createNewTable, so inserting works on a fresh
		// database that lacks them.
		if(!checkTableExist(NAME_TABLE_REMINDER)){
			mDatabase.execSQL(CREATEREMINDERTABLE);
		}
		
		if(!checkTableExist(NAME_TABLE_WEEKDAY)){
			mDatabase.execSQL(CREATEWEEKDAYTABLE);
		}
		
		// tạo reminder
		ContentValues cv = new ContentValues();
		cv.put(REMINDER_HOURS_COLUMN, hours);
		cv.put(REMINDER_MINUTES_COLUMN, minutes);
		cv.put(REMINDER_STATE, state);
		// insert returns the new row id as a long, or -1 on failure; it is narrowed to int and
		// used as the key of the weekday rows.
		reminderId = (int)mDatabase.insert(NAME_TABLE_REMINDER, null, cv);
		
		insertWeekdays(reminderId, weekdays);
		// trả về id năm trong table reminder
		return reminderId;
	}
	
	/**
	 * get days
	 * @param reminderId
	 */
	public int[] getweekdays(int reminderId){
		// Stays null when the reminder has no weekday rows, so callers get null rather than an
		// empty array.
		int[] weekdays = null;
		// lấy ra weekdays
		Cursor cursor = mDatabase.rawQuery("select * from  " +NAME_TABLE_WEEKDAY + " where reminder_id = " + reminderId, null);
		try{
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				// Sized from the row count, so each row fills one slot; three stored days give an
				// array of length 3 in cursor order.
				weekdays = new int[cursor.getCount()];
				int i = 0;
				do {
					weekdays[i++] = cursor.getInt(cursor.getColumnIndex(NAME_WEEKDAY_COLUMN));
				} while (cursor.moveToNext());
			}
		}catch(Exception e){
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return weekdays;
	}
	
	
	/**
	 * Insert weekdays vào table weekdays_table
	 * @param reminderId id reminder
	 * @param weekdays mảng chứa những ngày repeat.
	 */
	public void insertWeekdays(int reminderId, int[] weekdays){
		// tạo weekdays
		for (int i= 0; i< weekdays.length; i++){
			// Only positive entries are stored, so a caller can mark unused slots with 0; {2,0,4}
			// stores rows for 2 and 4.
			if(weekdays[i] > 0){
				ContentValues cv2 = new ContentValues();
				cv2.put(REMINDER_ID, reminderId);
				cv2.put(NAME_WEEKDAY_COLUMN, weekdays[i]);
				// A duplicate day breaks the composite key; SQLiteDatabase.insert reports that by
				// returning -1 rather than throwing, so the loop continues.
				mDatabase.insert(NAME_TABLE_WEEKDAY, null, cv2);
			}
		}
	}
	
	public void deleteWeekdays(int reminderId){
		mDatabase.delete(NAME_TABLE_WEEKDAY, REMINDER_ID + " = " + reminderId, null);
	}
	
	/**
	 * trả về list các Reminder
	 * @return
	 */
	public ArrayList<ReminderItem> getListReminder(){
		
		// The select below runs outside the try, so the tables must exist first; creating them
		// here lets a fresh database return an empty list.
		createNewTable();
		
		ArrayList<ReminderItem> listReminderItems = new ArrayList<ReminderItem>();
	
		String selectQuery = "select * from " + NAME_TABLE_REMINDER;
		Cursor cursor = mDatabase.rawQuery(selectQuery, null);
		try{
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					ReminderItem ri = new ReminderItem();
					int reminderId = cursor.getInt(cursor.getColumnIndex(REMINDER_ID));
					// Opens a second cursor for each reminder to read its weekdays; days stay null
					// for reminders without repeat rows.
					int[] weekdays = getweekdays(reminderId);
					ri.setId(reminderId);
					ri.setHour(cursor.getInt(cursor.getColumnIndex(REMINDER_HOURS_COLUMN)));
					ri.setMinute(cursor.getInt(cursor.getColumnIndex(REMINDER_MINUTES_COLUMN)));
					ri.setDays(weekdays);
					ri.setState(cursor.getInt(cursor.getColumnIndex(REMINDER_STATE)));
					listReminderItems.add(ri);
					
				}while (cursor.moveToNext());
			}
		}catch(Exception e){
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return listReminderItems;
		
	}
	
	
	/**
	 * Trả về 1 reminder bới id
	 * @param reminderId is id of reminder item in databse
	 * @return reminder object
	 */
	public ReminderItem getReminder(int reminderId) {
		// Stays null when no row has this id; the item's id field is not set here, unlike in
		// getListReminder.
		ReminderItem mReminderItem = null;
		// Unlike getListReminder, this does not call createNewTable, so the reminder table must
		// already exist.
		String selectQuery = "select * from " + NAME_TABLE_REMINDER + " WHERE " +REMINDER_ID + " = " + reminderId;
		Cursor cursor = mDatabase.rawQuery(selectQuery, null);
		try {
			if(cursor.getCount()> 0 && cursor.moveToFirst()){
				do{
					mReminderItem = new ReminderItem();
					mReminderItem.setHour(cursor.getInt(cursor.getColumnIndex(REMINDER_HOURS_COLUMN)));
					mReminderItem.setMinute(cursor.getInt(cursor.getColumnIndex(REMINDER_MINUTES_COLUMN)));
					mReminderItem.setState(cursor.getInt(cursor.getColumnIndex(REMINDER_STATE)));
					
					int[] weekdays = getweekdays(reminderId);
					mReminderItem.setDays(weekdays);
				}while(cursor.moveToNext());
			}
		} catch (Exception e) {
			
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return mReminderItem;
	}
	
	
	public void updateReminderState(int reminderId, int state) {
		ContentValues cv = new ContentValues();
		cv.put(REMINDER_STATE, state);
		mDatabase.update(NAME_TABLE_REMINDER, cv, REMINDER_ID + "=" + reminderId, null);
	}

	
	public void updateReminderTime(int reminderId, int hour, int minute) {
		ContentValues cv = new ContentValues();
		cv.put(REMINDER_HOURS_COLUMN, hour);
		cv.put(REMINDER_MINUTES_COLUMN, minute);
		mDatabase.update(NAME_TABLE_REMINDER, cv, REMINDER_ID + "=" + reminderId, null);
	}
	
	
	/**
	 * Deleting first is required: re-inserting a day already stored for this reminder would break
	 * the composite key and that row would be dropped.
	 */
	public void updateRepeatReminder(int reminderId, int[] weekdays) {
		// xoa repeat hien tai
		deleteWeekdays(reminderId);
		// inser nhung ngay moi vao
		insertWeekdays(reminderId, weekdays);
	}

	public void deleteReminder(int reminderId) {
		mDatabase.delete(NAME_TABLE_REMINDER, REMINDER_ID + "=" + reminderId, null);
	}
	
	/**
	 * Tạo new table nếu chưa có
	 */
	public void createNewTable() {
		// Each table is checked and created on its own, so a database holding only one of them
		// gets the other added.
		if(checkTableExist(NAME_TABLE_REMINDER)){
			// Do nothing.
		}
		else {
			// tạo table reminder
			mDatabase.execSQL(CREATEREMINDERTABLE);
		}
		
		// nếu table weekdays chưa tồn tại
		if(checkTableExist(NAME_TABLE_WEEKDAY)){
			
		}
		else {
			// tạo table weekdays
			mDatabase.execSQL(CREATEWEEKDAYTABLE);
		}
	}

	//save complete history
	public void saveHistory(String date, String starttime, String endtime, String duration, String level, int day, int round){
		// The keys must match the column names of the existing history table; no id value is
		// supplied.
		ContentValues cv = new ContentValues();
		cv.put("date", date);
		cv.put("starttime", starttime);
		cv.put("endtime", endtime);
		cv.put("duration", duration);
		cv.put("level", level);
		cv.put("day", day);
		cv.put("round", round);
		mDatabase.insert(HISTORY, null, cv);
	}
	
	public ArrayList<History> getHistory(){
		ArrayList<History> history = new ArrayList<History>();
		String selectQuery = "SELECT * FROM " + HISTORY + " ORDER BY id";
		Cursor cursor = mDatabase.rawQuery(selectQuery, null);
		try{
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					History hist = new History();
					// Fields are read by position, so after the first column the table must keep
					// the order date, starttime, endtime, duration, level, day, round.
					hist.setDate(cursor.getString(1));
					hist.setStarttime(cursor.getString(2));
					hist.setEndtime(cursor.getString(3));
					hist.setDuration(cursor.getString(4));
					hist.setLevel(cursor.getString(5));
					hist.setDay(cursor.getInt(6));
					hist.setRound(cursor.getInt(7));
					history.add(hist);
					
				}while (cursor.moveToNext());
			}
		}catch(Exception e){
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return history;
	}
	
	/**
	 * 
	 * @param date -> Date: not time.
	 * @return max round
	 */
	public int getMaxRound(String date){
		// Starts at 0, which is returned when the query fails, since the catch block swallows the
		// exception.
		int maxIndex = 0;
		// An aggregate query always returns exactly one row, even when no history matches the
		// date; its value is then NULL.
		String selectQuery = "SELECT MAX(round) as rr FROM " + HISTORY + " WHERE date = ?";
		Cursor cursor = mDatabase.rawQuery(selectQuery, new String[] { date });
		try{
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					maxIndex = cursor.getInt(cursor.getColumnIndex("rr"));
				}while (cursor.moveToNext());
			}
		}catch(Exception e){
			
		}finally{
			if (cursor != null) {
				cursor.close();
			}	
		}
		return maxIndex;	
	}
	
	/**
	 * clear all history training/diary
	 */
	public void clearHistory(){
		// Removes every history row but keeps the table; the reminder tables are untouched.
		String query = "delete from history";
		mDatabase.execSQL(query);
	}
}
