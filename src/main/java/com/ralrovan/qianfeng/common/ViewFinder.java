package com.ralrovan.qianfeng.common;

import android.app.Activity;
import android.view.View;

public class ViewFinder {
    /**
     *  替代原有的findViewById，不用每次都要强转
     *
     * @param act
     * @param id
     * @param <T>
     * @return
     */
    public static <T extends View> T find(final Activity act, final int id) {
        // Unchecked cast: a wrong T throws ClassCastException at the caller's assignment, and a
        // missing id yields null.
        return (T) act.findViewById(id);
    }

    /**
     * 用在View的子View查找
     * @param view
     * @param id
     * @param <T>
     * @return
     */
    public static <T extends View> T find(final View view, final int id) {
        return (T) view.findViewById(id);
    }
}
