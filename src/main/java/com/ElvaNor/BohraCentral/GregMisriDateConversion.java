/*
 * Converts a Gregorian date to a Misri date string in day/month/year form, using lookup tables
 * built in the constructor. getMisrDateFromGreg first turns the date into a day count by adding an
 * era offset, a four-year-block offset, a month offset and the day. It then walks the Misri
 * tables, subtracting the start of the thirty-year cycle, then of the year, then of the month,
 * until the remainder is the day. Each table walk relies on keys and values having been inserted
 * in ascending order, which LinkedHashMap keeps when iterating.
 */
package com.ElvaNor.BohraCentral;

import android.content.Context;
import android.widget.Toast;

import java.util.LinkedHashMap;

public class GregMisriDateConversion {
	/**
	 * Used only to show a toast when a conversion fails.
	 */
	Context _context;

	LinkedHashMap<Integer, Integer> GregTableStage1;
	LinkedHashMap<Integer, Integer> GregTableStage2;
	/**
	 * Keys are month and year-in-block (0 to 3) joined by an underscore; values are days from the
	 * start of the four-year block to the start of that month.
	 */
	LinkedHashMap<String, Integer> GregTableStage3;

	LinkedHashMap<Integer, Integer> MisrTableStage1;
	LinkedHashMap<Integer, Integer> MisrTableStage2;
	LinkedHashMap<Integer, Integer> MisrTableStage3;

	public GregMisriDateConversion(Context context) {
		super();
		_context = context;
		// Conversion for AD Era
		GregTableStage1 = new LinkedHashMap<Integer, Integer>();
		// The walk takes the last key not above the input year, so years before 600 add 0 and
		// years from 2000 on use the 2000 row.
		GregTableStage1.put(600, 0);
		GregTableStage1.put(700, 36525);
		GregTableStage1.put(800, 73050);
		GregTableStage1.put(900, 109575);
		GregTableStage1.put(1000, 146100);
		GregTableStage1.put(1100, 182625);
		GregTableStage1.put(1200, 219150);
		GregTableStage1.put(1300, 255675);
		GregTableStage1.put(1400, 292200);
		GregTableStage1.put(1500, 328725);
		GregTableStage1.put(1582, 358665);// transition of calendar
											// (julian to gregorian)
		GregTableStage1.put(1600, 365240);
		GregTableStage1.put(1700, 401764);
		GregTableStage1.put(1800, 438288);
		GregTableStage1.put(1900, 474812);
		GregTableStage1.put(2000, 511337);

		GregTableStage2 = new LinkedHashMap<Integer, Integer>();
		// Keys 4, 8, up to 96 map to 1461, 2922 and so on; a year-in-era below 4 matches no key
		// and adds 0.
		for (int i = 4, j = 1; i <= 96; i = i + 4, j++) {
			GregTableStage2.put(i, j * 1461);
		}

		// key is "month_year within the 4-year cycle"
		GregTableStage3 = new LinkedHashMap<String, Integer>();
		GregTableStage3.put("1_0", 0);
		GregTableStage3.put("2_0", 31);
		GregTableStage3.put("3_0", 60);
		GregTableStage3.put("4_0", 91);
		GregTableStage3.put("5_0", 121);
		GregTableStage3.put("6_0", 152);
		GregTableStage3.put("7_0", 182);
		GregTableStage3.put("8_0", 213);
		GregTableStage3.put("9_0", 244);
		GregTableStage3.put("10_0", 274);
		GregTableStage3.put("11_0", 305);
		GregTableStage3.put("12_0", 335);

		GregTableStage3.put("1_1", 366);
		GregTableStage3.put("2_1", 397);
		GregTableStage3.put("3_1", 425);
		GregTableStage3.put("4_1", 456);
		GregTableStage3.put("5_1", 486);
		GregTableStage3.put("6_1", 517);
		GregTableStage3.put("7_1", 547);
		GregTableStage3.put("8_1", 578);
		GregTableStage3.put("9_1", 609);
		GregTableStage3.put("10_1", 639);
		GregTableStage3.put("11_1", 670);
		GregTableStage3.put("12_1", 700);

		GregTableStage3.put("1_2", 731);
		GregTableStage3.put("2_2", 762);
		GregTableStage3.put("3_2", 790);
		GregTableStage3.put("4_2", 821);
		GregTableStage3.put("5_2", 851);
		GregTableStage3.put("6_2", 882);
		GregTableStage3.put("7_2", 912);
		GregTableStage3.put("8_2", 943);
		GregTableStage3.put("9_2", 974);
		GregTableStage3.put("10_2", 1004);
		GregTableStage3.put("11_2", 1035);
		GregTableStage3.put("12_2", 1065);

		GregTableStage3.put("1_3", 1096);
		GregTableStage3.put("2_3", 1127);
		GregTableStage3.put("3_3", 1155);
		GregTableStage3.put("4_3", 1186);
		GregTableStage3.put("5_3", 1216);
		GregTableStage3.put("6_3", 1247);
		GregTableStage3.put("7_3", 1277);
		GregTableStage3.put("8_3", 1308);
		GregTableStage3.put("9_3", 1339);
		GregTableStage3.put("10_3", 1369);
		GregTableStage3.put("11_3", 1400);
		GregTableStage3.put("12_3", 1430);
		// Conversion in Misri Era
		MisrTableStage1 = new LinkedHashMap<Integer, Integer>();
		// Keys 0, 30, up to 1500 each start a thirty-year cycle; their start day counts begin at
		// 8231 and rise by 10631 per key.
		for (int i = 0, startDate = 8231; i <= 1500; i = i + 30, startDate = startDate + 10631) {
			MisrTableStage1.put(i, startDate);
		}

		MisrTableStage2 = new LinkedHashMap<Integer, Integer>();
		// Day offsets of years 1 to 30 from the start of their cycle.
		MisrTableStage2.put(1, 0);
		MisrTableStage2.put(2, 354);
		MisrTableStage2.put(3, 709);
		MisrTableStage2.put(4, 1063);
		MisrTableStage2.put(5, 1417);
		MisrTableStage2.put(6, 1772);
		MisrTableStage2.put(7, 2126);
		MisrTableStage2.put(8, 2480);
		MisrTableStage2.put(9, 2835);
		MisrTableStage2.put(10, 3189);
		MisrTableStage2.put(11, 3544);
		MisrTableStage2.put(12, 3898);
		MisrTableStage2.put(13, 4252);
		MisrTableStage2.put(14, 4607);
		MisrTableStage2.put(15, 4961);
		MisrTableStage2.put(16, 5315);
		MisrTableStage2.put(17, 5670);
		MisrTableStage2.put(18, 6024);
		MisrTableStage2.put(19, 6378);
		MisrTableStage2.put(20, 6733);
		MisrTableStage2.put(21, 7087);
		MisrTableStage2.put(22, 7442);
		MisrTableStage2.put(23, 7796);
		MisrTableStage2.put(24, 8150);
		MisrTableStage2.put(25, 8505);
		MisrTableStage2.put(26, 8859);
		MisrTableStage2.put(27, 9213);
		MisrTableStage2.put(28, 9568);
		MisrTableStage2.put(29, 9922);
		MisrTableStage2.put(30, 10277);

		MisrTableStage3 = new LinkedHashMap<Integer, Integer>();
		// Day offsets of months 1 to 12 from the start of the year; the gaps alternate between 30
		// and 29 days, starting with 30.
		MisrTableStage3.put(1, 0);
		MisrTableStage3.put(2, 30);
		MisrTableStage3.put(3, 59);
		MisrTableStage3.put(4, 89);
		MisrTableStage3.put(5, 118);
		MisrTableStage3.put(6, 148);
		MisrTableStage3.put(7, 177);
		MisrTableStage3.put(8, 207);
		MisrTableStage3.put(9, 236);
		MisrTableStage3.put(10, 266);
		MisrTableStage3.put(11, 295);
		MisrTableStage3.put(12, 325);

	}

	/**
	 * Worked example for 1/1/2000: the 2000 era gives 511337, the block adds nothing, "1_0" adds 0
	 * and the day adds 1, making 511338. The last cycle start not above that is 507888 at key
	 * 1410, leaving 3450. Year 10 starts at 3189, leaving 261 and year 1420. Month 9 starts at
	 * 236, leaving 25, so the result is 25/9/1420. On any exception the method shows a toast and
	 * returns an empty string.
	 */
	public String getMisrDateFromGreg(Integer dd, Integer mm, Integer yyyy) {
		try {
			int Julian1Era = 0, Julian1Yr = 0;
			int Julian2Era = 0, Julian2Yr = 0;
			int i = 0;
			int MisrEra = 0, MisrYr = 0;
			int DayinEra = 0;
			// Part 1 - Convert Greg Date to Julian Days Ordinal
			// -Julian Era
			for (Integer Val : GregTableStage1.keySet()) {
				// Breaking at the first key above the year leaves the last key not above it in
				// Julian1Era.
				if (Val > yyyy) {
					break;
				}
				Julian1Era = Val;
				Julian1Yr = GregTableStage1.get(Val);
			}

			DayinEra += Julian1Yr;

			// - Year in Era, deduct start julian year & get remaining years from
			// this era
			i = yyyy - Julian1Era;
			// - Julian per year
			for (Integer Val : GregTableStage2.keySet()) {
				if (Val > i) {
					break;
				}
				Julian2Era = Val;
				Julian2Yr = GregTableStage2.get(Val);
			}
			// i is the number of years since the era start, for example 8 for 1590 under key 1582;
			// key 8 then adds 2922 here.
			DayinEra += Julian2Yr;

			// - Day of Year, deduct start year
			i = i - Julian2Era;
			// i is now the year within the four-year block, 0 to 3 whenever the year-in-era is
			// below 100.
			int Julian3Month = 0;
			// An unknown month or block year makes get return null, and unboxing that throws, so
			// the catch leaves the month offset at 0.
			try {
				Julian3Month = GregTableStage3.get(String.valueOf(mm) + "_"
						+ String.valueOf(i));
			} catch (Exception e) {
			}
			DayinEra += Julian3Month;
			DayinEra += dd;

			// Part 2 - Convert Julian Days Ordinal to Misri Days Ordinal
			i = 0;
			int MisrEraStart = 0;
			int MisrYrStart = 0, MisrMonth = 0, MisrMonthStart = 0;
			// - Misri Era
			for (Integer Val : MisrTableStage1.keySet()) {
				// This walk compares values, not keys, to find the cycle whose start day is not
				// above the count.
				if (MisrTableStage1.get(Val) > DayinEra) {
					break;
				}
				MisrEra = Val;
				MisrEraStart = MisrTableStage1.get(Val);
			}

			DayinEra -= MisrEraStart;

			// - Misri Year in the Era, deduct start Misri year & get remaining
			// years from this era
			i = MisrEra;
			// - Misri year within the 30-year cycle
			for (Integer Val : MisrTableStage2.keySet()) {
				if (MisrTableStage2.get(Val) > DayinEra) {
					break;
				}
				MisrYr = Val;
				MisrYrStart = MisrTableStage2.get(Val);
			}
			DayinEra -= MisrYrStart;

			// - Misri month and day of the year
			i += MisrYr;
			for (Integer Val : MisrTableStage3.keySet()) {
				if (MisrTableStage3.get(Val) > DayinEra) {
					break;
				}
				MisrMonth = Val;
				MisrMonthStart = MisrTableStage3.get(Val);
			}
			mm = MisrMonth;
			DayinEra -= MisrMonthStart;
			// A count that lands exactly on a month's start offset leaves 0 here, which the block
			// below turns into the last day of the month before.
			dd = DayinEra;
			// Adjust date when dd == 0
			if (dd == 0) {
				--mm;
				if (mm < 1) {
					mm = 12;
					--i;
				}
				// Day 0 means the last day of the month before, so 29 for even months and 30 for
				// odd, matching MisrTableStage3, but 30 for month 12 of a 355-day year (year 30 of
				// a cycle has 354).
				if (mm % 2 == 0 && (mm < 12 || MisrYr == 1 || MisrYrStart - MisrTableStage2.get(MisrYr - 1) == 354)) {
					// MisrYr == 1 is tested before get(MisrYr - 1), so key 0, which is not in
					// MisrTableStage2 and would unbox null, is never looked up. Otherwise the
					// difference is the length of the year before MisrYr, and that is the year a
					// wrapped month 12 belongs to.
					dd = 29;
				} else {
					dd = 30;
				}
			}
			return String.valueOf(dd) + "/" + String.valueOf(mm) + "/"
					+ String.valueOf(i);
		} catch (Exception ex) {
			// The toast shows the exception message, and control then falls through to return an
			// empty string.
			Toast.makeText(
					_context,
					"error : " + ex.getMessage() + ex.getStackTrace(),
					Toast.LENGTH_LONG).show();
		}
		return "";
	}
}
