/*
 * Wraps the SQLite database named bohra, opened through SQLiteAssetHelper. It offers prayer-time
 * queries and inserts on salaat, a city lookup and a message update. The constructor opens one
 * writable connection, db, which every other method uses, and makes sure salaat exists. Write
 * methods return "1" on success or an "error : " text instead of throwing. Query methods return
 * cursors already moved to their first row.
 */
package com.ElvaNor.BohraCentral;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteAssetHelper {
	private static final String DATABASE_NAME = "bohra";
	private static final int DATABASE_VERSION = 1;

	ContentValues insValues;

	SQLiteDatabase db;

	private static final String DB_TABLE = "CREATE TABLE IF NOT EXISTS salaat (hday INTEGER DEFAULT (0) ,gdaymon DATETIME,sihori DATETIME,fajr DATETIME,sunrise DATETIME,zawaal DATETIME,zuhr DATETIME,asr DATETIME,maghrib DATETIME,hyear INTEGER,hmon INTEGER,gday INTEGER,gmon INTEGER,gyear INTEGER,htmltext TEXT,citycode VARCHAR)";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		db = this.getWritableDatabase();
		// A failure to create the table is ignored, leaving whatever salaat table the opened file
		// already has.
		try {
			db.execSQL(DB_TABLE);
		} catch (Exception e) {
		}
	}

	/**
	 * Each argument equal to -1 drops that column from the filter; any other value adds
	 * column=value followed by and. The closing 1=1 ends that chain and keeps the WHERE valid when
	 * every argument is -1. For example, hyear 1440 with the rest -1 gives hyear=1440 and 1=1. The
	 * cursor stays open for the caller to close.
	 */
	public Cursor getSalaatRows(int hyear, int hmon, int hday, int gyear,
			int gmon, int gday) {
		Cursor c;
		String filter = "";
		if (hyear != -1)
			filter += " hyear=" + String.valueOf(hyear) + " and ";
		if (hmon != -1)
			filter += " hmon=" + String.valueOf(hmon) + " and ";
		if (hday != -1)
			filter += " hday=" + String.valueOf(hday) + " and ";
		if (gyear != -1)
			filter += " gyear=" + String.valueOf(gyear) + " and ";
		if (gmon != -1)
			filter += " gmon=" + String.valueOf(gmon) + " and ";
		if (gday != -1)
			filter += " gday=" + String.valueOf(gday) + " and ";

		filter += " 1=1 ";
		c = db.rawQuery(
				"select citycode,hday,hmon,hyear,sihori,fajr,sunrise,zawaal,zuhr,asr,maghrib from salaat where "
						+ filter + " order by hyear, hmon", null);
		// moveToFirst returns false on an empty result, but the cursor is returned either way, so
		// callers must check its count.
		c.moveToFirst();
		return c;
	}

	public Cursor getPlaces() {
		Cursor c;
		// This class never creates the cities table, so it must already be in the opened database
		// file.
		c = db.rawQuery("select citycode, cityname from cities order by citycode", null);
		c.moveToFirst();
		return c;
	}

	public String updateMsgContent(String msgId, String msgContent) {
		String result;
		try {
			// execSQL reports no row count, so "1" comes back even when no message has that msgid.
			db.execSQL("update Messages set msgcontent=? where msgid=?",
					new Object[] { msgContent, msgId });
			result = "1";
		} catch (Exception ex) {
			return "error : " + ex.getMessage() + ex.getStackTrace();
		}
		return result;
	}

	public String addSalaat(String cityCode, String hmon, String hyear,
			String htmltext) {
		String result;
		try {
			// Only four columns are set; under DB_TABLE, hday takes its default 0 and the other
			// columns stay null.
			db.execSQL(
					"insert into salaat(citycode, hmon, hyear, htmltext) "
							+ "values(?,?,?,?)",
					new Object[] { cityCode, hmon, hyear, htmltext });
			result = "1";
		} catch (Exception ex) {
			return "error : " + ex.getMessage() + ex.getStackTrace();
		}
		return result;
	}

	public String addSalaatDetails(String cityCode, String hday, String hmon,
			String hyear, String gday, String gmon, String gyear,
			String sihori, String fajr, String sunrise, String zawaal,
			String zuhr, String asr, String maghrib) {
		String result;
		try {
			// Null or empty date parts are stored as "0", so the integer date columns never get
			// blanks; the seven time strings pass through unchanged.
			db.execSQL(
					"insert into salaat(citycode, hday, hmon, hyear, gday, gmon, "
							+ "gyear, sihori, fajr, sunrise, zawaal, zuhr, asr, maghrib) "
							+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] {
							cityCode,
							((hday == null) || hday.equals("")) ? "0"
									: hday,
							((hmon == null) || hmon.equals("")) ? "0"
									: hmon,
							((hyear == null) || hyear.equals("")) ? "0"
									: hyear,
							((gday == null) || gday.equals("")) ? "0"
									: gday,
							((gmon == null) || gmon.equals("")) ? "0"
									: gmon,
							((gyear == null) || gyear.equals("")) ? "0"
									: gyear,
							sihori, fajr, sunrise, zawaal, zuhr, asr, maghrib });
			result = "1";
		} catch (Exception ex) {
			return "error : " + ex.getMessage() + ex.getStackTrace();
		}
		return result;
	}

	/**
	 * Rows are inserted one at a time with no transaction. A row the table refuses throws and
	 * returns the error text, but the rows before it stay inserted. An empty list returns "1".
	 */
	public String syncDBMessages(ArrayList<Salaat> lstAnn) {
		String result;
		try {
			insValues = new ContentValues();

			for (int i = 0; i < lstAnn.size(); i++) {
				insValues = new ContentValues();
				// The row also sets hijri, greg and day, which DB_TABLE does not define, so the
				// salaat table in the file must have those columns or the first insert throws.
				insValues.put("hijri", lstAnn.get(i).hijri);
				insValues.put("greg", lstAnn.get(i).greg);
				insValues.put("day", lstAnn.get(i).day);
				insValues.put("sihori", lstAnn.get(i).sihori);
				insValues.put("fajr", lstAnn.get(i).fajr);
				insValues.put("sunrise", lstAnn.get(i).sunrise);
				insValues.put("zawaal", lstAnn.get(i).zawaal);
				insValues.put("asr", lstAnn.get(i).asr);
				insValues.put("maghrib", lstAnn.get(i).maghrib);
				insValues.put("hyear", lstAnn.get(i).hyear);
				insValues.put("hmon", lstAnn.get(i).hmon);
				insValues.put("hday", lstAnn.get(i).hday);
				insValues.put("gyear", lstAnn.get(i).gyear);
				insValues.put("gmon", lstAnn.get(i).gmon);
				insValues.put("gday", lstAnn.get(i).gday);
				insValues.put("htmltext", lstAnn.get(i).htmlText);
				db.insertOrThrow("salaat", null, insValues);
			}
			result = "1";
		} catch (Exception ex) {
			return "error : " + ex.getMessage() + ex.getStackTrace();
		}
		return result;
	}
}
