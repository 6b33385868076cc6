/*
 * Plain holder for one country's id and its name in two forms, with a getter and a setter for each
 * field and no other logic.
 */
package com.ElvaNor.BohraCentral;

public class CountryData {
	private String CountryNameAr;

	public String getCountryNameAr() {
		return CountryNameAr;
	}

	public void setCountryNameAr(String _CountryNameAr) {
		this.CountryNameAr = _CountryNameAr;
	}

	private String CountryName;

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String _CountryName) {
		this.CountryName = _CountryName;
	}

	private Integer CountryID;

	public Integer getCountryID() {
		return CountryID;
	}

	public void setCountryID(Integer _CountryID) {
		this.CountryID = _CountryID;
	}

}
