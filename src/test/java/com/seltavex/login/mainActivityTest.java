/*
 * Checks mainActivity's splash, sign-in, sign-out and APK-install behaviour, plus the Install
 * screen's animation, under Robolectric with the Google sign-in and Unity stubs. Sign-in tests
 * call the static loginIn and then feed a result back through the shadow activity. They then read
 * the outcome from toasts, from the "Unity" log tag that the UnitySendMessage stub writes, and
 * from GoogleSignIn's static last account. Install tests inspect the intent that InstallApk
 * starts.
 */
package com.seltavex.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.seltavex.mylibrary.Install;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class mainActivityTest {

    /**
     * The "id" extra makes the stub's getSignedInAccountFromIntent succeed, and "token-42" is the
     * token the game should receive.
     */
    private static final Intent ACCOUNT = new Intent().putExtra("id", "42").putExtra("idToken", "token-42");

    /**
     * JUnit builds a new test instance for each method, so each test gets a freshly created,
     * started and resumed activity.
     */
    private final mainActivity activity = Robolectric.buildActivity(mainActivity.class).setup().get();

    /**
     * The first child of the content root is the view that the activity passed to setContentView,
     * here UnityPlayer.
     */
    private static ViewGroup unityView(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * frameAndMillis holds pairs of drawable resource and duration for frames 0 and 1. For
     * example, (loginbg, 1500, login, 2000) requires frame 0 to come from loginbg and last 1500
     * ms. Frames after the second go unchecked. The view must also span the full screen width and
     * run its animation once.
     */
    private static void assertAnimation(ImageView view, ScaleType scale, int... frameAndMillis) {
        assertEquals(scale, view.getScaleType());
        assertEquals(view.getResources().getDisplayMetrics().widthPixels, view.getLayoutParams().width);
        AnimationDrawable frames = (AnimationDrawable) view.getBackground();
        assertTrue(frames.isOneShot() && frames.isRunning());
        for (int i = 0; i < 2; i++) {
            assertEquals(frameAndMillis[2 * i], shadowOf(frames.getFrame(i)).getCreatedFromResId());
            assertEquals(frameAndMillis[2 * i + 1], frames.getDuration(i));
        }
    }

    @Test
    public void splashCoversUnityViewUntilHideSplashFromGameThread() throws InterruptedException {
        ViewGroup unityView = unityView(activity);
        // A background image with CENTER_CROP sits at index 0, and the animated image is drawn
        // over it at index 1.
        assertEquals(2, unityView.getChildCount());
        assertEquals(ScaleType.CENTER_CROP, ((ImageView) unityView.getChildAt(0)).getScaleType());
        assertAnimation((ImageView) unityView.getChildAt(1), ScaleType.FIT_CENTER,
                R.drawable.loginbg, 1500, R.drawable.login, 2000);

        // Calls hideSplash off the main thread, as the game's own thread would.
        Thread game = new Thread(activity::hideSplash);
        game.start();
        game.join();
        // Both children are still attached after the join, so hideSplash only posts the removal to
        // the main looper.
        assertEquals(2, unityView.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper runs the posted removal, which takes away both the background and the
        // animation.
        assertEquals(0, unityView.getChildCount());
    }

    @Test
    public void installScreenShowsItsAnimation() {
        Install install = Robolectric.buildActivity(Install.class).setup().get();
        assertAnimation((ImageView) unityView(install).getChildAt(0), ScaleType.CENTER_INSIDE,
                R.drawable.login, 50, R.drawable.main, 50);
    }

    @Test
    public void signInSuccessSendsIdTokenToUnityAndLoginOutSignsOut() {
        mainActivity.loginIn("client-7");
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // loginIn must start the sign-in screen with request code 9001, the code onActivityResult
        // accepts.
        assertEquals(9001, signIn.requestCode);
        // The stub options builder stores the client ID passed to requestIdToken under the
        // "idToken" extra, which shows that loginIn asked for an ID token for client-7.
        assertEquals("client-7", signIn.intent.getStringExtra("idToken"));
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, ACCOUNT);
        assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
        // The UnitySendMessage stub logs "object.method(message)", so the token reached game
        // object SDK, method Onmessage.
        assertEquals("SDK.Onmessage(token-42)", ShadowLog.getLogsForTag("Unity").get(0).msg);

        assertNotNull(GoogleSignIn.getLastSignedInAccount(activity));
        mainActivity.loginOut();
        // Idled before the check so that any sign-out step posted to the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

    @Test
    public void signInFailureShowsStatusCodeAndOtherRequestCodesAreIgnored() {
        mainActivity.loginIn("client-7");
        // Request code 1 does not match 9001, so the result is dropped without a toast.
        activity.onActivityResult(1, Activity.RESULT_OK, ACCOUNT);
        assertEquals(0, ShadowToast.shownToastCount());
        // Calling onActivityResult directly removed nothing from the queue, so the sign-in intent
        // from loginIn is still there.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Null data makes the stub fail with status 12501, and the app toasts both "Login Fail"
        // and that code.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.showedToast("Login Fail"));
        assertTrue(ShadowToast.showedToast("12501"));
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }

    @Test
    public void installApkStartsInstallerThroughFileProvider() throws Exception {
        // A file in the external files dir maps to the "persistent" path of the
        // com.seltavex.login.fileprovider authority.
        File apk = new File(activity.getExternalFilesDir(null), "game.apk");
        apk.createNewFile();
        assertTrue(mainActivity.InstallApk(apk.getPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.seltavex.login.fileprovider/persistent/game.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // On SDK 24 and up the intent carries only the read grant, with no new-task flag.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
    }

    @Test
    public void installApkBelowSdk24UsesFileUriAndMissingFileStartsNothing() throws Exception {
        // Lowers SDK_INT to 23 so InstallApk takes its pre-FileProvider branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        File apk = new File(activity.getCacheDir(), "game.apk");
        // A path with no file behind it returns false and starts nothing.
        assertFalse(mainActivity.InstallApk(apk.getPath()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        apk.createNewFile();
        assertTrue(mainActivity.InstallApk(apk.getPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("file://" + apk, install.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags());
    }
}
