/*
 * Holds an hour and a minute as strings and formats them as zero-padded "HH:MM", with "00" for any
 * part that is unset.
 */
package com.dramerio.xview.spinnerwheel;

import android.content.Context;

public class AlertDialogShareTime {

    private String hour;
    private String minute;

    /**
     * Values below 10 are parsed and padded ("7" becomes "07"), values of 10 or more are returned
     * as stored, and a non-numeric string throws NumberFormatException.
     */
    public String getHour(Context context) {
        String hour = "00";
        if(this.hour==null){
            hour = "00";
        } else {
        	int time = Integer.parseInt(this.hour);
        	if(time<10){
        		hour = "0"+time;
        	} else {
        		hour = this.hour;
        	}
        }
        return hour;
    }
    
    /**
     * For example, hour "9" with an unset minute gives "09:00".
     */
    public String getTime(Context context) {
    	return getHour(context)+":"+getMinute(context);
    }
    
    public void setHour(String hour,Context context) {
    	this.hour = hour;
    }
    

    public String getMinute(Context context) {
    	String minute = "00";
        if(this.minute==null){
            minute = "00";
        } else {
        	int time = Integer.parseInt(this.minute);
        	if(time<10){
        		minute = "0"+time;
        	} else {
        		minute = this.minute;
        	}
        }
        return minute;
    }
 
    public void setMinute(String minute,Context context) {
    	this.minute = minute;
    }
}
