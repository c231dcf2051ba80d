/*
 * Wraps one private SharedPreferences file, named by FILE_NAME, behind static helpers that each
 * take a Context. put picks the typed setter from the runtime class of the value, and get picks
 * the typed getter from the runtime class of the default. remove, clear, contains and getAll act
 * on the same file. Every write (put, remove, clear) ends in SharedPreferencesCompat.apply, which
 * runs Editor.apply by reflection when that method was found and falls back to commit otherwise.
 * Because get chooses its getter from the default, the default must have the type that put stored
 * under that key, or SharedPreferences throws a ClassCastException.
 */
package com.free.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 本地轻量储存封装.
 */
public class SharePreferenceUtils {
    /** 保存在手机里面的文件名 */
    public static final String FILE_NAME = "yaoDianManager_sp";

    /**
     *  保存数据的方法，拿到数据保存数据的基本类型，然后根据类型调用不同的保存方法
     *
     * @param context 上下文.
     * @param key 关键字.
     * @param object 数值.
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Only String, Integer, Boolean, Float and Long get a native setter. Any other object is
        // stored as its toString text, so a Double 1.5 becomes the String "1.5" and must be read
        // back with a String default.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context 上下文.
     * @param key 关键字.
     * @param defaultObject Object.
     * @return result.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        // Any other default type, including a null default, falls through to return null without
        // reading the file. A Double default therefore yields null even when the key exists.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 移除保存的方法.
     *
     * @param context 上下文.
     * @param key 关键字.
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据.
     *
     * @param context 上下文.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears only the keys in this one file; other preference files of the app are untouched.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在.
     *
     * @param context the context.
     * @param key the key.
     * @return result.
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对.
     *
     * @param context the context.
     * @return result.
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Values keep their stored types, so a value written through put's toString fallback comes
        // back as a String.
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类.
     *
     */
    private static class SharedPreferencesCompat {

        /**
         * Looked up once when the nested class is first used and shared by every write. It is null
         * when Editor has no apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法.
         *
         * @return result.
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        private static Method findApplyMethod() {

            try {
                Method method = SharedPreferences.Editor.class
                        .getMethod("apply");
                return method;
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit.
         *
         * @param editor the editor.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                // apply updates the in-memory values at once and writes to disk in the background,
                // returning no result.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when no apply method was found or invoking it threw one of the caught
            // exceptions. commit writes synchronously, and its boolean result is dropped.
            editor.commit();
        }
    }

}
