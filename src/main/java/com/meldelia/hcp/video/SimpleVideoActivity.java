/*
 * Hosts a single VideoFragment that can go full screen. startActivity puts the video id in the
 * "id" extra, and initView reads it back and places the fragment in fragment_container. The header
 * row with the back button is hidden while the video is full screen. In landscape the back key
 * leaves full screen before it closes the activity.
 */
package com.meldelia.hcp.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.meldelia.hcp.R;

import java.util.ArrayList;

public class SimpleVideoActivity extends BaseActivity {
    private LinearLayout llHeadWrap;
    private LinearLayout llHead;
    private VideoFragment videoFragment;
    private ImageView ivBack;
    private String videoId;

    public static void startActivity(Context context, String videoId) {
        Intent intent = new Intent(context,SimpleVideoActivity.class);

        intent.putExtra("id",videoId);
        context.startActivity(intent);
    }
    public static void startActivity(Context context, ArrayList<VideoListBean.Doc> docs) {
        Intent intent = new Intent(context,SimpleVideoActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout can draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_simple_video);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        llHeadWrap = findViewById(R.id.ll_head_wrap);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        videoId = getIntent().getStringExtra("id");

        videoFragment = VideoFragment.newInstance(videoId);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, videoFragment).commit();
    }

    /**
     * Hides the header while full and shows it otherwise. onBackPressed calls it with false.
     */
    public void setFull(boolean isFull) {
        llHeadWrap.setVisibility(isFull ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {

        // Back in portrait closes the activity as usual. In landscape it only asks the fragment to
        // leave full screen and restores the header, so the activity stays open.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        } else {
            videoFragment.setFull(false);
            setFull(false);
        }
    }

}
