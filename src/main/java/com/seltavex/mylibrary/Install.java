/*
 * A Unity activity that, once the player is created, lays a full-screen image view over it playing
 * a one-shot animation of two frames, 50 ms each, scaled to fit inside the screen.
 */
package com.seltavex.mylibrary;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;

import com.example.mylibrary.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class Install extends UnityPlayerActivity {

    private ImageView animImg;
    private AnimationDrawable frameAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so this comes before the
        // super call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        animImg = new ImageView(UnityPlayer.currentActivity);

        frameAnim = new AnimationDrawable();
        frameAnim.addFrame(getResources().getDrawable(R.drawable.login), 50);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.main), 50);
        //是否只循环播放1次 false：无限循环  true：1次
        frameAnim.setOneShot(true);
        //将AnimationDrawable 设置给imageView
        animImg.setBackground(frameAnim);
        // One-shot, so the animation stops on the second frame after about 100 ms, and the view
        // stays over Unity because nothing here removes it.
        frameAnim.start();

        animImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mUnityPlayer.addView(animImg, dm.widthPixels, dm.heightPixels);
    }
}
