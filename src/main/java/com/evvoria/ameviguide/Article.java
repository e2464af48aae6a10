/*
 * Holds one parsed article's values as plain strings, one getter and setter per field, with no
 * parsing or checks of coordinates, distance or date.
 */
package com.evvoria.ameviguide;

/**
 * One article read by xmlParser: a shop, an event or a tax-free shop. Every field stays null until
 * its tag is read.
 */
public class Article {
	private String articleID;
	private String title;
	/**
	 * Coordinates stay as text, so a caller that needs numbers parses them itself and must expect
	 * null when the tag was absent.
	 */
	private String lat;
	private String lon;
	private String distance;
	private String date;
	private String photono;

	public String getArticleID() {return articleID;}
	public void setArticleID(String id) {this.articleID = id;}

	public String getTitle() {return title;}
	public void setTitle(String title) {this.title = title;}

	public String getLat() {return lat;}
	public void setLat(String lat) {this.lat = lat;}

	public String getLon() {return lon;}
	public void setLon(String lon) {this.lon = lon;}

	public String getDistance() {return distance;}
	public void setDistance(String distance) {this.distance = distance;}

	public String getDate() {return date;}
	public void setDate(String date) {this.date = date;}

	public String getPhotono() {return photono;}
	public void setPhotono(String photono) {this.photono = photono;}
}
