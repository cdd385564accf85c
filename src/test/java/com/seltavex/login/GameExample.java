/*
 * Drives the app through one full session under Robolectric and prints what each step started,
 * toasted or logged. The session runs in order: launch, sign-in with a faked result, hideSplash,
 * writing an APK and passing it to InstallApk, loginOut, then the Install screen. The activity
 * field is shared with step, which drains that activity's started intents before naming the next
 * step. System properties clientId, id, displayName, idToken and apk replace the default inputs.
 */
package com.seltavex.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.seltavex.mylibrary.Install;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The start (see README): plays the game's part and prints what each step produced. Asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    private Activity activity;

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, including the Unity stub's "Unity" tag, to the console.
        ShadowLog.stream = System.out;
        step("Android launches mainActivity");
        activity = Robolectric.buildActivity(mainActivity.class).setup().get();
        step("loginIn");
        mainActivity.loginIn(System.getProperty("clientId", "example-client-id"));
        // loginIn must have started an activity for result; if none was started, reading .intent
        // on the null return throws NullPointerException.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        step("the sign-in screen gives back its account");
        // receiveResult routes this result to the activity's onActivityResult with the request
        // code it started with, so the app handles it as a real sign-in reply.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("id", System.getProperty("id", "1001"))
                .putExtra("displayName", System.getProperty("displayName", "Player One"))
                .putExtra("idToken", System.getProperty("idToken", "example-id-token")));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        step("hideSplash");
        ((mainActivity) activity).hideSplash();
        File apk = new File(activity.getExternalFilesDir(null), "update.apk");
        String given = System.getProperty("apk");
        // Writes placeholder bytes unless the apk property names a file, whose contents are copied
        // instead.
        Files.write(apk.toPath(), given == null ? "downloaded".getBytes() : Files.readAllBytes(Paths.get(given)));
        step("InstallApk(" + apk + ")");
        System.out.println("returned " + mainActivity.InstallApk(apk.getPath()));
        step("loginOut");
        mainActivity.loginOut();
        step("Android launches Install");
        // Reassigned so the final step prints what the Install screen started, not what
        // mainActivity started.
        activity = Robolectric.buildActivity(Install.class).setup().get();
        step("end");
    }

    /** Prints what the step before produced, then the next step's name. */
    private void step(String name) {
        // Runs work posted to the main looper, such as hideSplash's view removal, so its effects
        // show before printing.
        shadowOf(Looper.getMainLooper()).idle();
        if (activity != null) {
            // Each getNextStartedActivity call removes the intent it returns, so this loop empties
            // the queue and prints each intent once.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started + " " + started.getData() + " " + started.getExtras());
            }
        }
        System.out.println("\n== " + name);
    }
}
