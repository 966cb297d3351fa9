/*
 * Looks up the views of the GDT draw item once, by id, into public fields. Unlike the TT holder,
 * it includes the app detail card, app name, app description, app icon and close button, but it
 * has no thumbnail image.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of listitem_gdt_ad_draw_video.
 */
public final class GDTDrawVideoAdViewHolder {
    public RelativeLayout adInfoContainer;
    public FrameLayout video_layout;
    public TextView ad_title;
    public TextView ad_action;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public FrameLayout layout_container_ad;
    public LinearLayout layoutTitle;
    public LinearLayout layoutAction;
    public RelativeLayout rl_ad_detail_card;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public ImageView iv_app_icon;
    public ImageView iv_close;

    /**
     * Every field is filled from the passed view's subtree. An id that is missing from that layout
     * leaves its field null, and nothing here reports it.
     */
    public GDTDrawVideoAdViewHolder(View view) {
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        video_layout = view.findViewById(R.id.video_layout);
        ad_title = view.findViewById(R.id.ad_title);
        ad_action = view.findViewById(R.id.ad_action);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        layoutAction = view.findViewById(R.id.layoutAction);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        iv_close = view.findViewById(R.id.iv_close);
    }
}
