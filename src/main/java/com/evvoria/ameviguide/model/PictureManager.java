package com.evvoria.ameviguide.model;

/**
 * The application-wide picture holder that App creates once and hands out through getPicture.
 * No screen asks it for anything yet, so it holds nothing.
 */
public class PictureManager {
}
