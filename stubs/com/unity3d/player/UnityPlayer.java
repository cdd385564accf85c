// Stand-in for the Unity engine (not rebuilt): called members only.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

/** The view the game draws in. */
public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /** What the game object would receive goes to Android's log, tag "Unity". */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Writes to the log instead of delivering the message to a game object as Unity does.
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
