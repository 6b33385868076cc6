/*
 * Plain holder for one news feed item's title, description, date and link.
 */
package com.ElvaNor.BohraCentral;

public class AkhbarRSSItem {
	public String title;
	public String description;
	public String date;
	public String link;
}
