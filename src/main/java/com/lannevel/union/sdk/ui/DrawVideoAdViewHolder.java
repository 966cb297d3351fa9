/*
 * Looks up the generic draw-video item's child views once, so the binding code can reach them
 * through public fields instead of calling findViewById each time. This holder also covers an app
 * icon, a nickname, a detail card and a progress bar.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of listitem_ad_draw_video.
 */
public final class DrawVideoAdViewHolder {
    public FrameLayout video_layout;
    public FrameLayout layout_container_ad;
    public ImageView img_thumb;
    public ImageView iv_head_icon;
    public ImageView iv_app_icon;
    public TextView user_nick_name;
    public TextView tv_app_name;
    public TextView tv_desc;
    public TextView tv_app_desc;
    public LinearLayout ll_ad_detail;
    public RelativeLayout rl_ad_detail_card;
    public TextView tv_video_ad_action;
    public TextView btn_video_ad_action;
    public ImageView iv_close;
    public ProgressBar pb_ad;

    /**
     * Pass the inflated item root. findViewById searches only that view's subtree, so a field
     * stays null when its id is not in the layout the holder is built over.
     */
    public DrawVideoAdViewHolder(View view) {
        video_layout = view.findViewById(R.id.video_layout);
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        img_thumb = view.findViewById(R.id.img_thumb);
        iv_head_icon = view.findViewById(R.id.iv_head_icon);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        user_nick_name = view.findViewById(R.id.user_nick_name);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        ll_ad_detail = view.findViewById(R.id.ll_ad_detail);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        btn_video_ad_action = view.findViewById(R.id.btn_video_ad_action);
        iv_close = view.findViewById(R.id.iv_close);
        pb_ad = view.findViewById(R.id.pb_ad);
    }
}
