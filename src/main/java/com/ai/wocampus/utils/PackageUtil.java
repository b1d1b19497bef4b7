/*
 * Takes one snapshot of the installed applications at construction, then finds an entry by
 * comparing the given name with each entry's process name.
 */
package com.ai.wocampus.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageUtil {
	private List<ApplicationInfo> appList;
	public PackageUtil(Context  context){
		PackageManager pm = context.getApplicationContext().getPackageManager();
		appList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES); 
		pm.getInstalledPackages(0);
	}
	
	public ApplicationInfo getApplicationInfo(String packageName){
		// A null name, or one that matches no entry, returns null; the list is never refreshed.
		if(null == packageName) return null;;
		for(ApplicationInfo appinfo:appList){
			if(packageName.equals(appinfo.processName)){
				return appinfo;
			}
		}
		return null;
	}

}
