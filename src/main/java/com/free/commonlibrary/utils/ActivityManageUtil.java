/*
 * Keeps a single, lazily created registry of Activity instances. Callers add activities to it and
 * remove them from it themselves, and finishAll finishes all registered activities at once.
 */
package com.free.commonlibrary.utils;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class ActivityManageUtil {
    // 单例模式    
    private static ActivityManageUtil mActivityManageUtil = null;
    // 装有activity的linkedList    
    private LinkedList<Activity> mActivitys = null;

    // 构造方法    
    private ActivityManageUtil() {
        mActivitys = new LinkedList<Activity>();
    }

    public static ActivityManageUtil getActivityManageUtil() {
        // The instance is created on the first call and reused for every later call.
        if (mActivityManageUtil == null) {
            mActivityManageUtil = new ActivityManageUtil();
        }
        return mActivityManageUtil;
    }

    /**
     * 添加activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        Log.i("管理器", "addActivity: " + mActivitys.size());
        if(mActivitys != null) {
            // LinkedList accepts duplicates, so adding the same activity twice registers it twice.
            // removeActivity removes only its first occurrence.
            mActivitys.add(activity);
        }
    }

    /**
     * 移除activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if(mActivitys != null) {
            mActivitys.remove(activity);
        }
    }

    /**
     * 结束所有的activity
     */
    public void finishAll() {

        if(mActivitys != null) {
            // Walks from the last added to the first, so the newest activities are finished first.
            for (int i = mActivitys.size() - 1; i >= 0; i--) {
                mActivitys.get(i).finish();
            }
            // Clearing after the loop drops every reference, including those of activities whose
            // finish is still pending.
            mActivitys.clear();
        }
    }

    /**
     * 返回栈内所有的activity引用
     *
     * @return List
     */
    public List<Activity> getAllActivity() {
        // Returns the live internal list, not a copy, so a caller's changes alter the registry
        // itself.
        return mActivitys;
    }


}
