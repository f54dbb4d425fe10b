/*
 * Shared helpers for swapping fragments with back-stack entries, debug-gated logging, building
 * media folders under external storage, and producing timestamp strings. The fragment overloads
 * chain down to one full version that fills in the content view, no tag and no animation as
 * defaults. Each folder getter builds a path from getSDPath, creates the folder if it is missing,
 * and returns its absolute path.
 */
package com.dramerio.common;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import dramerio.lg.R;

public class Utils {

	public static final String DIR = "/sdcard/dramerio/";
	/**
	 * Mutable and public, so any code can turn printLog output on or off at runtime.
	 */
	public static boolean isDebug = true;
	public static final String RECORD_VIDEO_FORMAT = ".mp4";
	public static final String FORMAT_FULL = "yyyy-MM-dd-HH-mm-ss";
	
	/**
	 * Uses the activity's root content view as the container.
	 */
	public static void hideAndAddFragment(FragmentManager fragmentManager, Fragment oldFragment, Fragment newFragment)
	{
		hideAndAddFragment(fragmentManager, oldFragment, newFragment, android.R.id.content);
	}
	public static void hideAndAddFragment(FragmentManager fragmentManager, Fragment oldFragment, Fragment newFragment, int layoutID)
	{
		hideAndAddFragment(fragmentManager, oldFragment, newFragment, layoutID, null);
	}
	public static void hideAndAddFragment(FragmentManager fragmentManager, Fragment oldFragment, Fragment newFragment, int layoutID, String tag)
	{
		hideAndAddFragment(fragmentManager, oldFragment, newFragment, layoutID, tag, false);
	}
	/**
	 * Does nothing when any of the three required arguments is null.
	 */
	public static void hideAndAddFragment(FragmentManager fragmentManager, Fragment oldFragment, Fragment newFragment, int layoutID, String tag, boolean animation)
	{
		if(fragmentManager == null || oldFragment == null || newFragment == null)
		{
			return;
		}

		 FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		 if(animation)
		 {
			 // The four animations cover enter, exit, and the matching pop-enter and pop-exit when
			 // the back stack is popped.
			 fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.alpha, R.anim.alpha, R.anim.slide_out_right); 
		 }

		 // If the old fragment is already hidden, nothing is added or committed, so the new
		 // fragment is not shown at all.
		 if(!oldFragment.isHidden())
		 {
			 fragmentTransaction.hide(oldFragment);
			 fragmentTransaction.add(layoutID, newFragment);
			 // The tag names the back-stack entry, not the added fragment, so it cannot be used to
			 // find the fragment by tag later.
			 fragmentTransaction.addToBackStack(tag);
			 // Commits even after the activity state has been saved; the change may then be lost
			 // if that state is restored.
			 fragmentTransaction.commitAllowingStateLoss();
		 }
	}
	
	public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int layoutType)
	{
		replaceFragment(fragmentManager, fragment, layoutType, null);
	}

	/**
	 * Always animated; a non-empty tag is attached to the fragment itself, while the back-stack
	 * entry stays unnamed.
	 */
	public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int layoutType, String tag)
	{
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.alpha, R.anim.alpha, R.anim.slide_out_right); 
		if (!TextUtils.isEmpty(tag)) {
		    fragmentTransaction.replace(layoutType, fragment, tag);
		} else {
		    fragmentTransaction.replace(layoutType, fragment);
		}
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commitAllowingStateLoss();
	}

	public static void printLog(String tag, String msg){
		if(isDebug){
			Log.i(tag, msg);
		}
	}
	
	public static boolean isSdcardExit(){
	    // Only a fully mounted, writable state counts; read-only or removed storage returns false.
	    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	    	return true;
	   	else
	   		return false;
	}
	
	/**
	 * sdDir is only assigned when isSdcardExit() is true; without mounted storage the path is
	 * empty, so the helpers below name folders that cannot be made.
	 */
	public static String getSDPath(){
		File sdDir = null;
		if(isSdcardExit()){
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir == null ? "" : sdDir.toString();
	}
	
	public static String getCaptureVideoPath() {
    	// The path is returned whether or not creation succeeded.
    	File file = new File(getSDPath() + File.separator + "dramerio" + File.separator + "imgs" + File.separator);
    	if(!file.exists()){
    		file.mkdirs();
    	}
    	return file.getAbsolutePath();
    }

	public static String getCaptureVideoPathV2() {
		File file = new File(getSDPath() + File.separator + "dramerio" + File.separator + "location" + File.separator);
		if(!file.exists()){
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	public static String getAudioSavePath() {
		File file = new File(getSDPath() + File.separator + "dramerio" + File.separator + "audio" + File.separator);
		if(!file.exists()){
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	
	public static String getVideoSavePath() {
		File file = new File(getSDPath() + File.separator + "dramerio"+ File.separator + "video");
		if(!file.exists()){
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	public static String getTimeString(){
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
		// result uses the default time zone and hyphens throughout, with 24-hour time to the
		// second.
		SimpleDateFormat df = new SimpleDateFormat(FORMAT_FULL);
		Calendar calendar = Calendar.getInstance();
		return df.format(calendar.getTime());
	}
}
