/*
 * Shows one fragment per class in a container. It reuses any instance found under the class name
 * as tag and hides every other visible fragment in the same transaction. addFragment takes one of
 * three paths: create and add, show a hidden fragment again, or re-add a known fragment that is
 * not added. In each path hideOtherFragment runs in that transaction before commit, so showing and
 * hiding land together.
 */
package com.free.commonlibrary.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.free.commonlibrary.base.BaseFragment;

/**
 * Fragment 添加 保持所有的fragment单例
 */
public class FragmentAdd {
    public static void addFragment(FragmentManager fragmentManager, Class<? extends BaseFragment> clazz, int containerId,
                                   Bundle bundle) {
        // The fully qualified class name is the tag, so at most one fragment per class is found
        // this way.
        Fragment fragment = fragmentManager.findFragmentByTag(clazz.getName());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (null == fragment) {
            //不存在则创建新的
            try {
                // newInstance needs a public no-arg constructor; on failure the stack trace is
                // printed and nothing is committed.
                BaseFragment fragment2Add = (BaseFragment) clazz.newInstance();
                fragment = fragment2Add;
                fragment.setArguments(bundle);
                fragmentTransaction.add(containerId, fragment, clazz.getName());
                hideOtherFragment(fragmentManager, fragmentTransaction, fragment);
                fragmentTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fragment.isAdded()) {
            if (fragment.isHidden()) {
                fragment.setArguments(bundle);
                fragmentTransaction.show(fragment);
                hideOtherFragment(fragmentManager, fragmentTransaction, fragment);
                fragmentTransaction.commit();
            }
        } else {
            fragment.setArguments(bundle);
            // This re-add passes no tag.
            fragmentTransaction.add(containerId, fragment);
            hideOtherFragment(fragmentManager, fragmentTransaction, fragment);
            fragmentTransaction.commit();
        }
    }

    private static void hideOtherFragment(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction,
                                          Fragment currentFragment) {
        // Compares by reference and skips hidden fragments, so only the visible others are hidden.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != currentFragment && !fragment.isHidden()) {
                fragmentTransaction.hide(fragment);
            }
        }
    }
}
