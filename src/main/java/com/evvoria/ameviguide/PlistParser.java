/*
 * Reads plist-style XML text with a pull parser into lists of Category or ShopPhotoNo items. Each
 * dict start tag begins a new item. The text of each key tag is remembered, and the next string
 * value is stored in the item according to that key. Each dict end tag appends the item.
 * ShopPhotoNoParser also builds one map per language from article ID to photo number, and
 * getHashMapShopPhotoNo returns the map for a code such as "ja" or "zh-hant". Lists and maps are
 * fields, so repeated calls on one instance add to what earlier calls collected.
 */
package com.evvoria.ameviguide;

import android.util.Log;
import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class PlistParser {

    private ArrayList<Category> list = new ArrayList<Category>();
    private ArrayList<ShopPhotoNo> shoplist = new ArrayList<ShopPhotoNo>();
    HashMap<String,String> hash_jp = new  HashMap<String,String>();
    HashMap<String,String> hash_ko = new  HashMap<String,String>();
    HashMap<String,String> hash_en = new  HashMap<String,String>();
    HashMap<String,String> hash_zhhans = new  HashMap<String,String>();
    HashMap<String,String> hash_zhhant = new  HashMap<String,String>();
    
    /**
     * One parser is shared by both parse methods; setInput resets it for each call.
     */
    private XmlPullParser parser = Xml.newPullParser();
    

    public PlistParser(){
            
    }
    
    public ArrayList<Category> CategoryListParser(String xml){
    	Category item = null;
    	String key=null;
    	try {
    		// Only tab characters are removed; other whitespace stays in the text.
    		xml = xml.replaceAll("\t","");        	
    		parser.setInput(new StringReader(xml));
    		int eventType=parser.getEventType();
    		// True between a dict's start and end tags; key and string tags outside a dict are
    		// ignored.
    		Boolean isItem=false;      
    		while (eventType != XmlPullParser.END_DOCUMENT) {
    			switch(eventType){
    				case XmlPullParser.START_DOCUMENT:
    					break;
    				case XmlPullParser.START_TAG:
    					String tag = parser.getName();    	                    
    					if (tag.equals("dict")) {
    						isItem = true;
    						item = new Category();                           
    					}
    					if (isItem){
    	                	if(tag.equals("key")){
    	                		// nextText returns the key's text and leaves the parser on the
    	                		// key's end tag, so the next() call below moves past it.
    	                		key = parser.nextText();
    	                	}
    	                    	
    	                    	

    	                    if (tag.equals("string")) {
    	                    	

    	                        	                            
    	                        // Any key other than "category" sends its string to the keyword,
    	                        // so with several such keys the last one wins. A string before any
    	                        // key makes key.equals throw, which ends the parse.
    	                        if (key.equals("category"))
    	                            item.setCategory(parser.nextText());
    	                        else 
    	                            item.setKeyword(parser.nextText());
    	                   }
    	                    
    	           }    
    	            break;
    	        case XmlPullParser.END_TAG:
    	            if (parser.getName().equals("dict")) {
    	                // list is never cleared, so a second call returns the first call's items
    	                // followed by the new ones.
    	                list.add(item);
    	                isItem = false;
    	            }
    	            break;
    			}
    	        eventType = parser.next();
    		}
    	} catch (Exception e) {
    		// Any exception stops the loop; the returned list holds only the dicts closed before
    		// the error.
    		Log.e("error", e.toString());
    	}
    	
    	
    	return list;
    }

    public ArrayList<ShopPhotoNo> ShopPhotoNoParser(String xml){
    	ShopPhotoNo item = null;
    	String key=null;
    	try {
    		xml = xml.replaceAll("\t","");        	
    		parser.setInput(new StringReader(xml));
    		int eventType=parser.getEventType();
    		Boolean isItem=false;      
    		while (eventType != XmlPullParser.END_DOCUMENT) {
    			switch(eventType){
    				case XmlPullParser.START_DOCUMENT:
    					break;
    				case XmlPullParser.START_TAG:
    					String tag = parser.getName();    	                    
    					if (tag.equals("dict")) {
    						isItem = true;
    						item = new ShopPhotoNo();                           
    					}
    					if (isItem){
    	                	if(tag.equals("key")){
    	                		key = parser.nextText();
    	                	}
    	                    	
    	                    	

    	                    if (tag.equals("string")) {
    	                    	
    	                                                  
    	                        // Strings whose key is not one of these six are skipped.
    	                        if (key.equals("articleID_ja"))
    	                            item.setArticleID_ja(parser.nextText());
    	                        else if(key.equals("articleID_zhhans")) 
    	                            item.setArticleID_zhhans(parser.nextText());
    	                        else if(key.equals("articleID_zhhant")) 
    	                            item.setArticleID_zhhant(parser.nextText());
    	                        else if(key.equals("articleID_en")) 
    	                            item.setArticleID_en(parser.nextText());
    	                        else if(key.equals("articleID_ko")) 
    	                            item.setArticleID_ko(parser.nextText());
    	                        else if(key.equals("photo_no")) 
    	                            item.setPhoto_no(parser.nextText());
    	                   }
    	                    
    	           }    
    	            break;
    	        case XmlPullParser.END_TAG:
    	            if (parser.getName().equals("dict")) {
    	            	shoplist.add(item);
    	                isItem = false;
    	            }
    	            break;
    			}
    	        eventType = parser.next();
    		}
    	} catch (Exception e) {
    		Log.e("error", e.toString());
    	}
    	
    	
    	// Runs even after a parse error, using the items completed so far.
    	setHashmapShopPhotoNo(shoplist);
    	
    	return shoplist;
    }

    private void setHashmapShopPhotoNo(ArrayList<ShopPhotoNo> shops){
    	
    	// Only non-empty IDs are registered; when two shops share an ID in one language, the later
    	// shop's photo number replaces the earlier one.
    	for(int i=0;i<shops.size();i++){
    		ShopPhotoNo shop = shops.get(i);
    		
    		if(!shop.getArticleID_en().equals("")){
    			hash_en.put(shop.getArticleID_en(), shop.getPhoto_no());
    		}
    		
    		if(!shop.getArticleID_ko().equals("")){
    			hash_ko.put(shop.getArticleID_ko(), shop.getPhoto_no());
    		}
    		
    		if(!shop.getArticleID_zhhans().equals("")){
    			hash_zhhans.put(shop.getArticleID_zhhans(), shop.getPhoto_no());
    		}
    		
    		if(!shop.getArticleID_zhhant().equals("")){
    			hash_zhhant.put(shop.getArticleID_zhhant(), shop.getPhoto_no());
    		}
    		
    		if(!shop.getArticleID_ja().equals("")){
    			hash_jp.put(shop.getArticleID_ja(), shop.getPhoto_no());
    		}
    		
    	}
    }
    
    /**
     * Returns the stored map itself; any code other than the five listed, for example "zh" or
     * "fr", gives null.
     */
    public HashMap<String,String> getHashMapShopPhotoNo(String key){
    	HashMap<String,String> result = null;
    	if(key.equals("ja")){
    		result = hash_jp;
    	}else if(key.equals("ko")){
    		result = hash_ko;
    	}else if(key.equals("en")){
    		result = hash_en;
    	}else if(key.equals("zh-hans")){
    		result = hash_zhhans;
    	}else if(key.equals("zh-hant")){
    		result = hash_zhhant;
    	}
    	return result;	
    }
    	
    
    
    
}
