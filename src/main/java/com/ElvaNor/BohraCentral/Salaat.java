/*
 * Plain holder for one day's prayer times, Gregorian and Hijri dates.
 */
package com.ElvaNor.BohraCentral;

public class Salaat {
	public String day, fajr, zawaal, sihori, zuhur, greg, asr, maghrib, sunrise, hijri, htmlText;
	public int gday, gmon, gyear, hday, hmon, hyear;
}
