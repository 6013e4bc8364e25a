package com.bribelor.ttqg.base.winner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bribelor.ttqg.base.activity.ActivityStack;
import com.bribelor.ttqg.goods.bean.WinnerMsgInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows the latest winner messages one after another in a small ticker at the top of the current
 * activity. Each message stays for three seconds; the ticker hides when none is left.
 */
public class WinnerListManager {

    private static final long SHOW_MS = 3000;

    private static WinnerListManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<WinnerMsgInfo> winners = new LinkedList<WinnerMsgInfo>();
    private TextView tickerView;
    private boolean showing;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    private WinnerListManager() {
    }

    public static synchronized WinnerListManager getInstance() {
        if (instance == null) {
            instance = new WinnerListManager();
        }
        return instance;
    }

    /**
     * Queues the messages; the ticker starts if it is not already running.
     */
    public void updateWinners(List<WinnerMsgInfo> winnerList) {
        winners.addAll(winnerList);
        if (!showing) {
            showNext();
        }
    }

    private void showNext() {
        WinnerMsgInfo info = winners.poll();
        TextView view = info == null ? null : attach();
        if (view == null) {
            stop();
            return;
        }
        showing = true;
        view.setText(info.getContent());
        view.setVisibility(View.VISIBLE);
        handler.postDelayed(showNext, SHOW_MS);
    }

    /**
     * The ticker view on the current activity, added there first if needed; null when no activity
     * is shown.
     */
    private TextView attach() {
        Activity activity = ActivityStack.getInstance().currentActivity();
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (tickerView == null || tickerView.getParent() != content) {
            removeView();
            tickerView = new TextView(activity);
            tickerView.setBackgroundColor(0x99000000);
            tickerView.setTextColor(Color.WHITE);
            tickerView.setPadding(24, 8, 24, 8);
            content.addView(tickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        return tickerView;
    }

    private void removeView() {
        if (tickerView != null && tickerView.getParent() != null) {
            ((ViewGroup) tickerView.getParent()).removeView(tickerView);
        }
        tickerView = null;
    }

    /**
     * Hides the ticker; queued messages are kept for the next update.
     */
    public void stop() {
        showing = false;
        handler.removeCallbacks(showNext);
        if (tickerView != null) {
            tickerView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the ticker, drops its view and forgets the queued messages.
     */
    public void release() {
        stop();
        winners.clear();
        removeView();
    }
}
