/*
 * Runs an animation step by posting the runnable to the view's message queue.
 */
package com.syralio.appcq.ximageview;

import android.view.View;

public class Compat {

    private static final int SIXTY_FPS_INTERVAL = 0;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.post(runnable);
    }

}
