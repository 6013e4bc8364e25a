/*
 * Process-wide singleton that holds activities in push order, so currentActivity returns the most
 * recently pushed one still present. Callers push and remove activities themselves; removal
 * deletes an activity wherever it sits in the stack.
 */
package com.bribelor.ttqg.base.activity;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * <p>
 * Activity栈管理
 */
public class ActivityStack {
    /**
     * <p>
     * Activity顺序管理栈
     */
    private Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * 单例ActivityStack
     */
    private static ActivityStack instance;

    private Map<Activity, String> activityNames = new HashMap<>();

    private ActivityStack() {

    }

    /**
     * <p>
     * Title: getInstance.
     * </p>
     * <p>
     * Description: 获取Activity堆栈管理器实例.
     * </p>
     *
     * @return ActivityStack
     */
    public static synchronized ActivityStack getInstance() {

        // The instance is created lazily inside the synchronized method, so concurrent first calls
        // share one instance.
        if (null == instance) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove deletes only the first equal entry, so an activity pushed twice stays
            // in the stack once.
            activityStack.remove(activity);
            activityNames.remove(activity);
        }
    }

    public void pushActivity(Activity activity) {
        if (activity != null) {
            activityStack.push(activity);
        }
    }

    public Activity currentActivity() {
        // Returns null on an empty stack instead of letting peek throw EmptyStackException.
        return activityStack.size() > 0 ? activityStack.peek() : null;
    }

}
