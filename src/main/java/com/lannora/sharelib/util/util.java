/*
 * Fills a ScreenParam from an Activity's default display: full width and height, display height
 * minus the status bar, and density. The context must be an Activity, or the cast throws
 * ClassCastException.
 */
package com.lannora.sharelib.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Field;

public class util {
	    
	    public boolean GetSystemParamSize(Context context, ScreenParam sp)
	    {
	    	Activity activity = (Activity) context;
	    	boolean nRet = true;
	    	Display My_Display = activity.getWindow().getWindowManager().getDefaultDisplay();  
	        DisplayMetrics out = new DisplayMetrics();
	        My_Display.getMetrics(out);

	        sp.nScreenHeight=My_Display.getHeight();
	        sp.nScreenWidth= My_Display.getWidth();
	  
	        int sbar = 0;
	        // status bar height from the internal dimen resource, 30px if it can't be read
	        try {
			    // Reads the status bar resource id by reflection on the internal dimen class; any
			    // failure falls back to 30 pixels.
			    Class <?>c = Class .forName( "com.android.internal.R$dimen");
			    Object dimens = c.newInstance();
			    Field field = c.getField( "status_bar_height");
			    int resId = Integer. parseInt(field.get (dimens).toString());
			    sbar = activity.getResources().getDimensionPixelSize(resId);
			    
			    } catch (Exception e) {
			    e.printStackTrace();
			    sbar=30;
			    }
	        
	      
	        sp.nDisplayWidth= My_Display.getWidth();
	        // For example, a height of 1920 with a 75-pixel bar gives 1845.
	        sp.nDisplayHeight= My_Display.getHeight() - sbar;
	      
	        //Density
	        
	        sp.fDensity=out.density;
	        
	    	// Always true; failures either throw or fall back.
	    	return nRet;
	    }
	    
}
