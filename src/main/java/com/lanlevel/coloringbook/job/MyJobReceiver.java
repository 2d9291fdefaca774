/*
 * Broadcast receiver whose onReceive only reads the intent's action, without using it, and prints
 * any exception raised.
 */
package com.lanlevel.coloringbook.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyJobReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            intent.getAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
