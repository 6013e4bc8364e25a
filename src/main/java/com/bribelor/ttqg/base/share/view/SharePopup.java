/*
 * Shows a bottom share sheet in a full-screen PopupWindow over a tinted background and reports the
 * chosen share target. Each show() re-inflates the sheet into the shared background layout, tags
 * the channel buttons with entries from the target list, and opens a new window. A tap on a
 * channel reports that target and closes the sheet. The cancel button or the tinted area just
 * closes it. Closing plays a slide-out animation and then dismisses the window, whose dismiss
 * listener notifies the listener and drops the window reference. show() must run before dismiss(),
 * which uses the sheet view inflated there.
 */
package com.bribelor.ttqg.base.share.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.share.SharePlatform;
import com.bribelor.ttqg.base.weixin.ShareScene;

import java.util.ArrayList;

public class SharePopup implements View.OnClickListener {
    protected Activity activity;
    /**
     * Root view of every popup window; it is reused across show() calls and its children are
     * replaced each time.
     */
    private RelativeLayout bgLayout;
    private LinearLayout shareDialogLayout;
    private TextView cancelTextView;
    private PopupWindow popupWindow;
    private ShareListener listener;
    protected LayoutInflater inflater;

    /**
     * Order matters: the i-th target is attached to the i-th child of the channel row.
     */
    private ArrayList<ShareTarget> targets;

    public SharePopup(@NonNull Activity activity, @NonNull ArrayList<ShareTarget> targets, @NonNull ShareListener listener) {
        this.listener = listener;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        bgLayout = new RelativeLayout(activity);
        bgLayout.setId(R.id.popupwindow_bg_layout_id);
        bgLayout.setBackgroundResource(R.color.popupwindow_bg_color);

        this.targets = targets;
        // If null is passed anyway, three defaults are used: WeChat session, WeChat timeline, and
        // a Favorite-scene target on the QD platform.
        if (this.targets == null) {
            this.targets = new ArrayList<>();
            addDefaultTargets();
        }
    }

    /**
     * Appends rather than replaces, so calling this on a non-empty list adds the three entries
     * after the existing ones.
     */
    public void addDefaultTargets() {
        ShareTarget wechatShare = new ShareTarget(ShareScene.WeChatShareSceneType_Session,
                SharePlatform.SharePlatrormType_WeChat);
        ShareTarget wechatMomentShare = new ShareTarget(ShareScene.WeChatShareSceneType_Timeline,
                SharePlatform.SharePlatrormType_WeChat);
        ShareTarget qd = new ShareTarget(ShareScene.WeChatShareSceneType_Favorite,
                SharePlatform.SharePlatrormType_QD);
        targets.add(wechatShare);
        targets.add(wechatMomentShare);
        targets.add(qd);
    }

    public void setupShareViews(RelativeLayout bgLayout) {
        // A sheet from an earlier show() goes, so the lookups below find the new one.
        bgLayout.removeAllViews();
        ViewGroup shareView = (ViewGroup) inflater.inflate(R.layout.view_share_dialog, bgLayout, true);
        shareDialogLayout = shareView.findViewById(R.id.mShareDialogLinearLayout);
        shareDialogLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_100y_to_0y));
        // Consume clicks on the panel so they don't reach the dismissing background
        shareDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cancelTextView = shareView.findViewById(R.id.mCancelTextView);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout layout = shareView.findViewById(R.id.shareChannelLayoutTop);
        // Only as many buttons are wired as there are both targets and children; for example, 3
        // targets and 5 children wire children 0-2 and leave 3-4 as inflated. A child that is not
        // a LinearLayout is skipped but still uses up its target's index.
        int count = Math.min(targets.size(), layout.getChildCount());
        for (int i = 0; i < count; i++) {
            View child = layout.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout itemLayout = (LinearLayout) child;
                itemLayout.setOnClickListener(this);
                itemLayout.setTag(targets.get(i));
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only views wired in setupShareViews use this listener, so the tag is always a
        // ShareTarget.
        ShareTarget target = (ShareTarget) v.getTag();
        if (listener != null) {
            listener.onShareSelected(target.channel, target.scene, target.platform);
        }
        dismiss();
    }

    public void show() {
        setupShareViews(bgLayout);
        // A new focusable window is made on each show, so the back key reaches it and closes it.
        popupWindow = new PopupWindow(bgLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // window.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // With clipping off, the window may extend past the screen bounds, so the tint can cover
        // the whole display.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every close ends here, once: dismiss() below, an outside touch or the back key.
                if (listener != null) {
                    listener.onDismissed();
                }

                popupWindow = null;
            }
        });

        // Taps on the tinted area close the sheet; the sheet swallows its own taps, so they never
        // get here.
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Animates the sheet out before the window goes away. Repeated calls each start an animation,
     * but once the first dismissal clears popupWindow, the later ones do nothing.
     */
    public void dismiss() {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_0y_to_100y);
        shareDialogLayout.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted so the window is dismissed after the animation callback has returned, not
                // inside it.
                shareDialogLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static class ShareTarget {
        private ShareScene scene;
        private SharePlatform platform;
        /**
         * Public and never set by this class, so it stays 0 unless whoever builds the target
         * assigns it.
         */
        public int channel;

        public ShareTarget(ShareScene scene, SharePlatform platform) {
            this.scene = scene;
            this.platform = platform;
        }
    }

    /**
     * onShareSelected fires before the close animation starts; onDismissed fires once per shown
     * window, whatever closed it.
     */
    public interface ShareListener {
        void onShareSelected(int channel, ShareScene scene, SharePlatform platform);

        void onDismissed();
    }
}
