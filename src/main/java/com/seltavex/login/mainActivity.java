/*
 * Hosts Unity in an activity that also owns the Google sign-in helper and a login splash. onCreate
 * creates the helper in a static field, then lays two full-screen image views over the Unity view:
 * a cropped background and a one-shot animation of two frames. hideSplash removes both views. The
 * static methods loginIn, loginOut and InstallApk act from outside any instance; loginIn and
 * loginOut go through the static helper, so onCreate must have run before they are called.
 * onActivityResult forwards each result to the helper, and this is how the sign-in response
 * reaches it.
 */
package com.seltavex.login;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

public class mainActivity extends UnityPlayerActivity {

    /**
     * Static so the static entry points can reach the helper; each run of onCreate replaces it.
     */
    public static googleLogin googleLogin;
    private ImageView bg;
    private ImageView animImg;
    private AnimationDrawable frameAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        googleLogin = new googleLogin(this);
        bg = new ImageView(UnityPlayer.currentActivity);
        bg.setImageResource(R.drawable.loginbg);
        animImg = new ImageView(UnityPlayer.currentActivity);
        frameAnim = new AnimationDrawable();
        // The background frame shows for 1500 ms and the login frame for 2000 ms; because one-shot
        // is set, the animation stops on the login frame after about 3.5 s.
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loginbg), 1500);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.login), 2000);
        //是否只循环播放1次 false：无限循环  true：1次
        frameAnim.setOneShot(true);
        //将AnimationDrawable 设置给imageView
        animImg.setBackground(frameAnim);
        frameAnim.start();

        animImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Added in this order, so the animation view sits above the background; both views are
        // sized to the full display in pixels.
        mUnityPlayer.addView(bg, dm.widthPixels, dm.heightPixels);
        mUnityPlayer.addView(animImg, dm.widthPixels, dm.heightPixels);

        Log.d("ContentValues", "hideSplash");
    }

    public void hideSplash() {
        Log.d("ContentValues", "hideSplash");
        // Views may only be removed on the UI thread, so the removal is posted there because the
        // caller may be on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUnityPlayer.removeView(bg);
                mUnityPlayer.removeView(animImg);
                // Clearing the fields drops the last references here to the detached views.
                bg = null;
                animImg = null;
            }

        });
    }

    /// <summary>
/// 判断是否有这个包，有的话安装，没有的话返回false
/// 注意，如果有包的话按照系统版本不同，7.0系统和以下的要写法不一样
/// </summary>
/// <param name="fileName">安装包文件路径</param>
/// <returns>文件存在并已发起安装时返回true</returns>
    public static boolean InstallApk(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //临时授予对该URI的读权限，否则安装程序无法读取文件
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(UnityPlayer.currentActivity, UnityPlayer.currentActivity.getPackageName() + ".fileprovider", file);//获取一个内容URI
                intent.setDataAndType(uri, "application/vnd.android.package-archive");//声明要分享的数据的MIME类型
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // setFlags replaces any earlier flags, so each branch ends up with exactly one
                // flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            UnityPlayer.currentActivity.startActivity(intent);
            // true means only that the installer was launched, not that installation finished.
            return true;
        } else {
            Log.d("TAG", "文件不存在" + fileName);
            return false;
        }
    }

    public static void loginIn(String id)
    {
        googleLogin.GoogleSignIn(id);
    }

    public static void loginOut()
    {
        googleLogin.GoogleSignOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the helper itself filters by its own request code.
        googleLogin.onActivityResult(requestCode, resultCode, data);
    }

}
