/*
 * Exercises DatabaseHelper on the Robolectric application's database. It inserts salaat rows in
 * three shapes, finds them with getSalaatRows, reads the shipped place list and updates a message.
 * getSalaatRows takes the Hijri year, month and day, then the Gregorian year, month and day; -1
 * leaves a part out of the match, as the DXB lookup shows.
 */
package com.ElvaNor.BohraCentral;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	@Test
	public void salaatRowsAreStoredAndFoundByTheirDateParts() {
		// Success comes back as the string "1".
		assertEquals("1", db.addSalaatDetails("BOM", "29", "12", "1441", "18", "8", "2020",
				"4:50", "5:05", "6:20", "12:35", "12:40", "4:00", "7:05"));
		// The cursor arrives already on its first row, since getString is called without
		// moveToFirst.
		Cursor row = db.getSalaatRows(1441, 12, 29, 2020, 8, 18);
		assertEquals(1, row.getCount());
		assertEquals("BOM", row.getString(0));
		assertEquals("5:05", row.getString(row.getColumnIndex("fajr")));
		assertEquals("7:05", row.getString(row.getColumnIndex("maghrib")));
		// Both lookups miss: Hijri month 11 differs from the stored 12, and Gregorian day 19 from
		// 18.
		assertEquals(0, db.getSalaatRows(1441, 11, -1, -1, -1, -1).getCount());
		assertEquals(0, db.getSalaatRows(-1, -1, -1, 2020, 8, 19).getCount());

		// Empty strings and a null month are accepted, and a query with 0 in every part but the
		// year still finds the row.
		assertEquals("1", db.addSalaatDetails("KHI", "", null, "1442", "", "", "", "", "", "", "", "", "", ""));
		assertEquals("KHI", db.getSalaatRows(1442, 0, 0, 0, 0, 0).getString(0));

		// addSalaat takes a place, a month, a year and HTML text, and the month and year alone are
		// enough to find the row.
		assertEquals("1", db.addSalaat("DXB", "9", "1442", "<p>Ramadaan</p>"));
		assertEquals("DXB", db.getSalaatRows(1442, 9, -1, -1, -1, -1).getString(0));

		Salaat day = new Salaat();
		day.hday = 1;
		day.hmon = 10;
		day.hyear = 1442;
		day.gday = 13;
		day.gmon = 5;
		day.gyear = 2021;
		day.fajr = "4:58";
		day.hijri = "1 Shawwal 1442";
		// syncDBMessages takes Salaat objects with numeric date fields and also answers "1".
		assertEquals("1", db.syncDBMessages(new ArrayList<Salaat>(Arrays.asList(day))));
		Cursor synced = db.getSalaatRows(1442, 10, 1, 2021, 5, 13);
		assertEquals(1, synced.getCount());
		assertEquals("4:58", synced.getString(synced.getColumnIndex("fajr")));
	}

	@Test
	public void placesAreTheShippedCitiesInCodeOrder() {
		Cursor places = db.getPlaces();
		StringBuilder names = new StringBuilder();
		// do-while because the cursor is already on its first row; a while(moveToNext()) loop
		// would skip BOM.
		do {
			names.append(places.getString(0) + " " + places.getString(1) + ";");
		} while (places.moveToNext());
		assertEquals("BOM Mumbai;DXB Dubai;KHI Karachi;KWI Kuwait;MEL Melbourne;SUR Surat;", names.toString());
	}

	@Test
	public void aMessagesContentIsUpdated() {
		assertEquals("1", db.updateMsgContent("1", "Eid Mubarak"));
		// Reads the Messages table through the helper's db field, so the stored value is checked
		// without going through a helper query.
		Cursor message = db.db.rawQuery("select msgcontent from Messages where msgid=?", new String[] { "1" });
		message.moveToFirst();
		assertEquals("Eid Mubarak", message.getString(0));
	}
}
