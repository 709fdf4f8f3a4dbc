/*
 * Holds values shared across the app: preference keys, rate-app and ad timings and options,
 * package names, the ad unit id and a few mutable static fields. IsTablet, FirstRun, LanguageCode
 * and FavoriteFile can be changed at run time and are read by other classes, such as ToolActivity
 * for IsTablet and Utils for FavoriteFile.
 */
package com.zenvifen.formulas.util;

public class Constant {

	/**
	 * Starts at -1; ToolActivity only treats the device as a tablet when this is exactly 1.
	 */
	public static int IsTablet = -1;
	
	public final static String CONTENT_PROVIDER = "content://com.zenvifen.mathformulas.author/";
	
	public static final boolean FULL_MODE = true;
	
	public static boolean FirstRun = true;
	
	public static final String PACKAGE_FULL = "com.zenvifen.mathformulas";
	
	public static final String PACKAGE_FREE = "com.zenvifen.mathformulas.lite"; 
		
	public static final String FIRST_RUN = "first_run";
	
	public static final String LANGUAGE_CODE = "language_code";
	
	public static final String RATE_APP_OPTION1 = "rate_app_option1";
	
	public static final String RATE_APP_OPTION2 = "rate_app_option2";
	
	public static final String REMIND_DATE = "remind_date";
	
	public static final String NO_THANKS = "no_thanks";
	
	public static final int RATE_APP_OPTION1_VALUE = 4;
	
	public static final int RATE_APP_OPTION2_VALUE = 10;
	
	/**
	 * Evaluates to 300000; the ad delay below evaluates to 600000.
	 */
	public static final int DELAY_SHOW_RATE_APP = 5*60*1000;
	
	public static final int DELAY_SHOW_ADMOD = 10*60*1000;
	
	public static String LanguageCode = "en";
	
	public static final int REMIND_LATER = 4;
	
	public static final String SHOW_RATE_APP = "show_rate_app";
	
	/**
	 * Utils reads and rewrites this path when adding or removing favorites.
	 */
	public static String FavoriteFile = "data/data/com.zenvifen.mathformulas/files/favorite.html";
	
	public static final int ADMOD_OPTION_VALUE = 30;
	
	public static final String ADMOD_OPTION1 = "admod_option1";
	
	public static final String ADMOD_OPTION2 = "admod_option2";
	
	public static final String ADMOD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	public static final int LOOP_RATE_APP = 30;
}
