/*
 * Gathers static helpers for the app: toasts, copying asset trees to storage, editing the
 * favorites HTML file, default SharedPreferences access, yyyyMMdd date handling, number formatting
 * for tool results and bitmap watermarking. The methods are independent of each other except for
 * small chains: copyAssetFolder recurses and calls copyAsset, which calls copyFile. The two format
 * overloads share reformat, and compareWithCurrentDate uses formatDate.
 */
package com.zenvifen.formulas.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Scanner;

public class Utils {

	public static void makeText(Context ctx, String message) {
		Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Recurses through the asset tree; because results are combined with &=, one failed copy
	 * doesn't stop the rest, and the result is true only if every copy succeeded. Any exception,
	 * such as an asset that can't be opened, is printed and gives false.
	 */
	public static boolean copyAssetFolder(AssetManager assetManager,
            String fromAssetPath, String toPath) {
        try {
            String[] files = assetManager.list(fromAssetPath);
            new File(toPath).mkdirs();
            boolean res = true;

            // Entries with a dot are treated as files, the rest as sub-folders
            for (String file : files)
                if (file.contains(".")) {
                    res &= copyAsset(assetManager, 
                            fromAssetPath + "/" + file, 
                            toPath + "/" + file);
                } else {
                    res &= copyAssetFolder(assetManager, 
                            fromAssetPath + "/" + file, 
                            toPath + "/" + file);
                }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false without writing anything when the target file already exists, because
     * createNewFile only succeeds for a new file; failure to open the asset throws IOException.
     */
    public static boolean copyAsset(AssetManager assetManager, 
            String fromAssetPath, String toPath) throws IOException {
        try (InputStream in = assetManager.open(fromAssetPath)) {
            File output = new File(toPath);
            if (output.createNewFile()) {
                try (OutputStream out = new FileOutputStream(toPath)) {
                    copyFile(in, out);
                    out.flush();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
     * caller owns both.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        final int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }
    
    // Inserts the given html right after the first line containing "body"
    public static void addFavorite(String data) throws IOException {
		// The whole file is read into memory and rewritten; if no line contains "body", the data
		// is never inserted and the file is written back with the same lines.
		Scanner scanner = new Scanner(new File(Constant.FavoriteFile));
		StringBuffer sb = new StringBuffer();
		while(scanner.hasNextLine()){
			String s = scanner.nextLine();
			sb.append(s + "\n");
			if (s.contains("body")) {
				sb.append(data + "\n");
				break;
			}
		}
		// Copies the lines after the insertion point unchanged, each ending in "\n".
		while(scanner.hasNextLine()){
			String s = scanner.nextLine();
			sb.append(s + "\n");
		}
		scanner.close();
		BufferedWriter out = new BufferedWriter(new FileWriter(Constant.FavoriteFile));
		out.write(sb.toString());
		out.close();
	}
    
    /**
     * Overwrites the favorites file with the given text, so the caller must pass the complete new
     * content rather than the entry to remove.
     */
    public static void removeFavorite(String data) throws IOException {
		BufferedWriter out = new BufferedWriter(new FileWriter(Constant.FavoriteFile));
		out.write(data);
		out.close();
	}

    /**
     * Resolves the path under external storage and returns its absolute path if it exists or was
     * created; null means mkdirs failed.
     */
    public static String createDirIfNotExists(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        String ret = null;
        if (!file.exists()) {
			if (!file.mkdirs()) {
				Log.e("mapp", "Problem creating folder");
			} else {
				ret = file.getAbsolutePath();
				Log.i("mapp", "Create folder app success");
			}
        } else {
        	ret = file.getAbsolutePath();
        }
        return ret;
    }
        
    /**
     * Masks the screen-size bits from screenLayout, so both large and xlarge layouts count as
     * tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    public static String getSharedPreferencesString(Context ctx, String key, String default_value) {
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sharedPrefs.getString(key, default_value);
    }
    
    /**
     * Every setter writes to the default shared preferences with apply, which returns before the
     * value is written to disk.
     */
    public static void setSharedPreferencesString(Context ctx, String key, String value) {
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    	SharedPreferences.Editor edit = sharedPrefs.edit();
    	edit.putString(key, value);
    	edit.apply();
    }
    
    public static int getSharedPreferencesInt(Context ctx, String key, int default_value) {
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sharedPrefs.getInt(key, default_value);
    }
    
    public static void setSharedPreferencesInt(Context ctx, String key, int value) {
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    	SharedPreferences.Editor edit = sharedPrefs.edit();
    	edit.putInt(key, value);
    	edit.apply();
    }
    
    public static boolean getSharedPreferencesBoolean(Context ctx, String key, Boolean default_value) {
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sharedPrefs.getBoolean(key, default_value);
    }
    
    public static void setSharedPreferencesBoolean(Context ctx, String key, Boolean value) {
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    	SharedPreferences.Editor edit = sharedPrefs.edit();
    	edit.putBoolean(key, value);
    	edit.apply();
    }

    // Returns today plus REMIND_LATER days; the argument is not used
    public static Date addDateToCurrentDate(int date) {
    	Calendar c = Calendar.getInstance();
    	c.setTime(new Date());
    	c.add(Calendar.DATE, Constant.REMIND_LATER);
    	return c.getTime();
    }
    
    @SuppressLint("SimpleDateFormat") 
    public static int compareWithCurrentDate(String date) {
    	int ret = -1;
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    	try {
    		Date reference = sdf.parse(date);
    		Calendar c = Calendar.getInstance();
        	c.setTime(new Date());
        	// Formatting today and parsing it back drops the time of day, so only calendar days
        	// are compared.
        	Date today = sdf.parse(formatDate(c.getTime()));
        	ret = today.compareTo(reference);
    	} catch (ParseException e) {
    		Log.e("mapp", "Parse date "+ date + " error");
    	}
    	return ret;
    }
    
    public static String formatDate(Date date) {
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    	return sdf.format(date);
    }
    
    @SuppressLint("DefaultLocale") 
	public static String format(float f) {
        String out = "";
        if (f < 0.0001F) {
        	out = "" + f;
        } else {
        	out = String.format("%.4f", f);
        	out = reformat(out);
        }
        return out;
    }
    
    @SuppressLint("DefaultLocale") 
	public static String format(double d) {
    	String out = "";
        if (d < 0.0001) {
        	out = "" + d;
        } else {
        	out = String.format("%.4f", d);
        	out = reformat(out);
        }
        return out;
    }
    
    // Strips trailing zeros and a dangling decimal point or comma
    private static String reformat(String s) {
    	// A one-character string is returned unchanged, so "0" is not trimmed to nothing.
    	if (s.length() == 1) return s;
    	String out = s;
    	while (out.charAt(out.length()-1) == '0') {
    		out = out.substring(0, out.length()-1);
    	}
    	// String.format uses the default locale, so the decimal separator may be a comma, as in
    	// "3,0000", which trims to "3".
    	if (out.endsWith(".") || out.endsWith(",")) {
    		out = out.substring(0, out.length()-1);
    	}
    	return out;
    }
    
    // Draws the watermark scaled to a third of the smaller side, centred on the image
    public static Bitmap addWatermark(Bitmap src, Bitmap watermark) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);

        // For a 300x600 image the watermark is 100x100, x is 200 and y is 500, so it is drawn at
        // (100, 250), the centre.
        int wh = Math.min(w, h);
        int newsize = wh/3;
        
        int x = w - newsize;
        if (x < 0) {
        	newsize += x;
        	x = 0;
        }
        int y = h - newsize;
        if (y < 0) {
        	newsize += y;
        	y = 0;
        }
        
        Bitmap scale = Bitmap.createScaledBitmap(watermark, newsize, newsize, true);
        canvas.drawBitmap(scale, Math.abs(x/2), Math.abs(y/2), null);
        return result;
    }

    /**
     * Returns null if the asset can't be opened; the stream is only closed when decoding is
     * reached.
     */
    public static Bitmap getBitmapFromAsset(Context context, String strName){
        AssetManager assetMng = context.getAssets();
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
                istr = assetMng.open(strName);
                bitmap = BitmapFactory.decodeStream(istr);
                istr.close();
        } catch (IOException e) {
                return null;
        }
        return bitmap;
    }
}
