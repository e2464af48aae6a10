/*
 * Holds a category string and its keyword as a plain pair with getters and setters.
 */
package com.evvoria.ameviguide;

public class Category {
	private String category;
	private String keyword;
    
    public String getCategory() {return category;}
    public void setCategory(String ca) {this.category  = ca;}
 
    public String getKeyword() {return keyword;}
    public void setKeyword(String kw) {this.keyword = kw;}	
   
}
