/*
 * Does nothing on click; set on a view, it makes that view absorb taps.
 */
package com.lanlevel.coloringbook;

import android.view.View;

/**
 * 空的点击事件，用于拦截点击事件
 */
public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
