/*
 * Turns the device's default locale into a language code and chooses resource names and keys from
 * it. getCurrentLanguage gives the language code, and for Chinese it adds -hans for CN or -hant
 * for TW. Each other getter compares that code with the constants and falls back to the English
 * variant when nothing matches. Because the locale is read when the object is created, each
 * instance reflects the locale at that moment.
 */
package com.evvoria.ameviguide;

import java.util.Locale;

public class Multilingualize {
	
	String locale = Locale.getDefault().toString();
	String language=Locale.getDefault().getLanguage();
	  static final String EN = "en";
	  static final String JA = "ja";
	  static final String KO = "ko";
	  static final String ZHHANS = "zh-hans";
	  static final String ZHHANT = "zh-hant";
	  static final String ZH = "zh";
	
	
	
	public  String getCurrentLanguage(){
		
		// The suffix is appended to the field itself; a second call sees "zh-hans" and not "zh",
		// so repeated calls return the same value. Chinese with any other country stays "zh",
		// which no getter matches, so all of them fall back to English.
		if(language.equals(ZH)){
			String my_country = Locale.getDefault().getCountry();
			if(my_country.equals("CN"))
				language += "-hans";
			else if(my_country.equals("TW"))
				language += "-hant";
		}	
		
		return language;
	}
	
	public String getPhotokey(){
	
		
		String current_language = getCurrentLanguage();
		// Unmatched languages fall back to the English key.
		String photo_key = "articleID_en";
		
		if(current_language.equals(JA))	{
			photo_key = "articleID_ja";
		}
		else if(current_language.equals(KO))	{
			photo_key = "articleID_ko";
		}
		else if(current_language.equals(EN)){
			photo_key = "articleID_en";
		}
		else if(current_language.equals(ZHHANS)){
			photo_key = "articleID_zhhans"; 
		}
		else if(current_language.equals(ZHHANT)){
			photo_key = "articleID_zhhant"; 
		}
		
		return photo_key;
	} 
	
	//---Event---//
	public String getEventFileName(){
		// For example, a CN Chinese locale gives "zh-hans" and so "event_zh-hans"; an unmatched
		// language keeps "event_en".
		String current_language = getCurrentLanguage();
		String file_name = "event_en";
		
		if(current_language.equals(JA))	{
			file_name = "event_ja";
		}
		else if(current_language.equals(KO))	{
			file_name = "event_ko";
		}
		else if(current_language.equals(EN)){
			file_name = "event_en";
		}
		else if(current_language.equals(ZHHANS)){
			file_name = "event_zh-hans"; 
		}
		else if(current_language.equals(ZHHANT)){
			file_name = "event_zh-hant"; 
		}
		return file_name;
	}
	
	//---taxfree---//
	public String getTaxfreeFileName(){
		
		
		String current_language = getCurrentLanguage();
		// Unmatched languages, including plain "zh", keep the English file name.
		String file_name = "taxfree_en";
		
		if(current_language.equals(JA))	{
			file_name = "taxfree_ja";
		}
		else if(current_language.equals(KO))	{
			file_name = "taxfree_ko";
		}
		else if(current_language.equals(EN)){
			file_name = "taxfree_en";
		}
		else if(current_language.equals(ZHHANS)){
			file_name = "taxfree_zh-hans";
		}
		else if(current_language.equals(ZHHANT)){
			file_name = "taxfree_zh-hant";
		}
		return file_name;
	}
	
 public String getSearchKey(){
	 
	 	String current_language = getCurrentLanguage();
		// For the five supported codes the key equals the code itself; any other language gives
		// "en".
		String search_key = EN;
		
		if(current_language.equals(JA))	{
			search_key = "ja";
		}
		else if(current_language.equals(KO))	{
			search_key = "ko";
		}
		else if(current_language.equals(EN)){
			search_key = "en";
		}
		else if(current_language.equals(ZHHANS)){
			search_key = "zh-hans"; 
		}
		else if(current_language.equals(ZHHANT)){
			search_key = "zh-hant"; 
		}
		
		return search_key;
	 
 }
 
	
}
