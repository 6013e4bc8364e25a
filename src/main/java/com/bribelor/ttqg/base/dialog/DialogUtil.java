package com.bribelor.ttqg.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.upgrade.download.UpgradeConfig;
import com.bribelor.ttqg.base.url.UrlHandler;
import com.bribelor.ttqg.home.bean.LoginTipInfo;
import com.bribelor.ttqg.home.bean.VersionInfo;
import com.bribelor.ttqg.login.ActivityLogin;
import com.bribelor.ttqg.personcenter.bean.MessageInfo;

/**
 * The app's dialogs. The global ones (push message, version) take the activity they open on and
 * do nothing without one.
 */
public class DialogUtil {

    public static AlertDialog.Builder getDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * Shows a message with two buttons and returns the dialog. The buttons do not close it by
     * themselves: onPositive dismisses it when done; a null onNegative just closes it.
     */
    public static Dialog showConfirmDialog(Context context, String message, int positiveTextRes,
                                           View.OnClickListener onPositive, int negativeTextRes,
                                           View.OnClickListener onNegative) {
        final AlertDialog dialog = getDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(positiveTextRes, null)
                .setNegativeButton(negativeTextRes, null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onPositive);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(onNegative != null ? onNegative
                : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * A pushed message; OK opens its url, if it has one, as a message row would.
     */
    public static void showMessageDialog(final Activity activity, final MessageInfo.Extra extra) {
        if (activity == null) {
            return;
        }
        getDialogBuilder(activity)
                .setTitle(extra.title)
                .setMessage(extra.content)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(extra.url)
                                && UrlHandler.handleUrl(activity, extra.url, false) == UrlHandler.URL_RESULT_NON_SCHEMA) {
                            ActivityNavigator.openUrlWithLogin(activity, extra.url, true);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The tip shown to a new user who is not logged in; OK opens the login screen.
     */
    public static void showLoginTipDialog(final Activity activity, LoginTipInfo tip) {
        getDialogBuilder(activity)
                .setTitle(tip.getTitle())
                .setMessage(tip.getContent())
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, ActivityLogin.class));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * A new version; OK starts downloading its apk, which is offered for install when done.
     */
    public static void showVersionDialog(final Activity activity, final VersionInfo version) {
        if (activity == null) {
            return;
        }
        getDialogBuilder(activity)
                .setTitle("发现新版本 " + version.getVersion())
                .setMessage(version.getContent())
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpgradeConfig.startDownload(activity.getApplicationContext(), version.getUrl(),
                                activity.getString(R.string.app_name), version.getVersion());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
