/*
 * Holds, as plain strings, five article IDs whose names end in suffixes from ja to zhhant, plus a
 * photo number, with one getter and setter for each and no other logic.
 */
package com.evvoria.ameviguide;

public class ShopPhotoNo {
	private String articleID_ja ;  
	private String articleID_en ; 
	private String articleID_ko ; 
	private String articleID_zhhans ;
	private String articleID_zhhant ;
	private String photo_no ;
	
	
	/**
	 * Every field stays null until its setter is called, and no setter checks or converts its
	 * value.
	 */
	public ShopPhotoNo() {
		super();
	}


	public String getArticleID_ja() {
		return articleID_ja;
	}


	public void setArticleID_ja(String articleID_ja) {
		this.articleID_ja = articleID_ja;
	}


	public String getArticleID_zhhans() {
		return articleID_zhhans;
	}


	public void setArticleID_zhhans(String articleID_zhhans) {
		this.articleID_zhhans = articleID_zhhans;
	}


	public String getArticleID_zhhant() {
		return articleID_zhhant;
	}


	public void setArticleID_zhhant(String articleID_zhhant) {
		this.articleID_zhhant = articleID_zhhant;
	}


	public String getArticleID_en() {
		return articleID_en;
	}


	public void setArticleID_en(String articleID_en) {
		this.articleID_en = articleID_en;
	}


	public String getArticleID_ko() {
		return articleID_ko;
	}


	public void setArticleID_ko(String articleID_ko) {
		this.articleID_ko = articleID_ko;
	}


	public String getPhoto_no() {
		return photo_no;
	}


	public void setPhoto_no(String photo_no) {
		this.photo_no = photo_no;
	} 
	
	
	
}
