/*
 * Builds readable text dumps of the device's running tasks, recent tasks and running processes
 * from the ActivityManager system service, and wraps two single lookups: a package name by process
 * name and a background-process kill. Each dump method fetches its list once, walks it with an
 * iterator and appends one labelled block per entry, each followed by a blank line. An empty list
 * gives an empty string. The methods share no state and can be called in any order.
 */
package com.ai.wocampus.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 关于Activity的类
 * 
 * @Package com.ai.wocampus.utils
 * @ClassName: TaskUtil
 */
public class TaskUtil {

    /**
     * 获取当前正在使用的APP
     * 
     * @Title: getRunningTaskInfo
     * @return String
     */
    public static String getRunningTaskInfo(Context context) {
        StringBuffer sInfo = new StringBuffer();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Asks for at most one task, so the result holds at most one block, for the task at the
        // top of the list.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        Iterator<ActivityManager.RunningTaskInfo> l = tasks.iterator();
        ActivityManager.RunningTaskInfo ti;
        while (l.hasNext()) {

            // Entries here have no try/catch, so an exception from any entry ends the whole call.
            ti = l.next();
            sInfo.append("id: ").append(ti.id);
            sInfo.append("\nbaseActivity: ").append(ti.baseActivity.flattenToString());
            sInfo.append("\nnumActivities: ").append(ti.numActivities);
            sInfo.append("\nnumRunning: ").append(ti.numRunning);
            sInfo.append("\ndescription: ").append(ti.description);
            sInfo.append("\n\n");

        }
        return sInfo.toString();

    }

    /**
     * 当前最近使用的APP
     * 
     * @Title: getRecentTasksInfo
     * @return String
     */
    public static String getRecentTasksInfo(Context context) {
        StringBuffer sInfo = new StringBuffer();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Limits the list to two entries and passes RECENT_IGNORE_UNAVAILABLE so tasks the system
        // marks unavailable are left out.
        List<ActivityManager.RecentTaskInfo> tasks = activityManager.getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        // 遍历集合
        Iterator<ActivityManager.RecentTaskInfo> l = tasks.iterator();
        ActivityManager.RecentTaskInfo ti;
        while (l.hasNext()) {
            ti = l.next();
            // Text appended before a failing line stays in the buffer, and the catch only prints
            // the trace before moving to the next task, so one bad entry leaves a partial block
            // instead of ending the call.
            try {
                sInfo.append("id: ").append(ti.id);
                sInfo.append("\nnumRunning: ").append(ti.persistentId);
                sInfo.append("\ndescription: ").append(ti.description);
                sInfo.append("\nnumActivities: ").append(ti.baseIntent.getPackage());
                // origActivity can be null, and in that case the text "null" is appended instead
                // of calling flattenToString.
                sInfo.append("\nbaseActivity: ").append(ti.origActivity == null ? null : ti.origActivity.flattenToString());
                sInfo.append("\n\n");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return sInfo.toString();

    }

    /**
     * 获取包名
     * 
     * @Title: getPackageName
     * @param context
     * @param processName
     * @return String
     */
    public static String getPackageName(Context context, String processName) {
        ApplicationInfo tempAppInfo = new PackageUtil(context).getApplicationInfo(processName);
        // Returns null when the PackageUtil lookup yields no ApplicationInfo for the process name.
        return tempAppInfo == null ? null : tempAppInfo.packageName;
    }

    /**
     * 当前运行的APP
     * 
     * @Title: getRunningAppProcesses
     * @param context
     * @return String
     */
    public static String getRunningAppProcesses(Context context) {
        StringBuffer sInfo = new StringBuffer();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> tasks = activityManager.getRunningAppProcesses();
        // 遍历集合
        Iterator<ActivityManager.RunningAppProcessInfo> l = tasks.iterator();
        ActivityManager.RunningAppProcessInfo ti;
        while (l.hasNext()) {
            ti = l.next();
            try {
                // Each block holds the process importance, its name and its pid, in that order.
                sInfo.append("id: ").append(ti.importance);
                sInfo.append("\nnumRunning: ").append(ti.processName);
                sInfo.append("\ndescription: ").append(ti.pid);
                sInfo.append("\n\n");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return sInfo.toString();

    }

    /**
     * 关闭后台进程
     * 
     * @Title: killProcess
     * @param context
     * @param packageName
     * @return void
     */
    public static void killProcess(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The system only ends background processes of the package, and the app needs the
        // kill-background-processes permission for the call to work.
        activityManager.killBackgroundProcesses(packageName);
    }

}
