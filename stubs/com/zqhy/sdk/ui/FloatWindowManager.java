/* Stand-in for the BTGame (zqhy) channel SDK: the channel's floating button, here only its shown state. */
package com.zqhy.sdk.ui;

import android.content.Context;

public class FloatWindowManager {
    private static FloatWindowManager instance;

    public boolean shown;

    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void showFloat() {
        shown = true;
    }

    public void hideFloat() {
        shown = false;
    }

    public void destroyFloat() {
        shown = false;
    }
}
