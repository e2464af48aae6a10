/*
 * Application subclass that holds one PictureManager for the process and hands it out through
 * getPicture.
 */
package com.evvoria.ameviguide.model;

import android.app.Application;

public class App extends Application {
    private PictureManager mPictureManager = new PictureManager();
    public static final String TAG = "HandBook";

    public PictureManager getPicture() {
        return mPictureManager;
    }

}
