/*
 * Keeps favorites in the given SharedPreferences, with the ID as key and the title as value. set
 * and del commit immediately through one Editor made in the constructor.
 */
package com.evvoria.ameviguide;

import android.content.SharedPreferences;

public class FavoriteClass {

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	public FavoriteClass(SharedPreferences sp) {
		this.sharedPreferences = sp;
		this.editor = this.sharedPreferences.edit() ;
    }

	public void set(String id,String title){
    	editor.putString(id, title);
    	editor.commit();
    }

	public void del(String id){
		editor.remove(id);
		editor.commit();
	}

    public String getValue(String id) {
        return this.sharedPreferences.getString(id,"").toString();
    }
    
    /**
     * A missing key or an empty stored title both count as not set.
     */
    public Boolean isSet(String id){
    	if(this.sharedPreferences.getString(id,"").toString().equals("")){
    		return false;
    	}else{
    		return true;
    	}
    }
}
