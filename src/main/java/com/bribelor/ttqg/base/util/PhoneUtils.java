package com.bribelor.ttqg.base.util;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Window;
import android.widget.ProgressBar;

import com.bribelor.ttqg.base.view.ToastUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 手机号、尺寸、时间格式和文件路径等工具方法
 */
public class PhoneUtils {

    /**
     * 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private static final String APK_FILE_NAME = "ttqg.apk";

    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE_PATTERN.matcher(phone.trim()).matches();
    }

    /**
     * As isValidPhone, and tells the user when the number is not valid.
     */
    public static boolean checkMobile(String phone) {
        boolean valid = isValidPhone(phone);
        if (!valid) {
            ToastUtil.showToast("请输入正确的手机号");
        }
        return valid;
    }

    /**
     * Hides the middle four digits of an 11-digit number: 13812345678 gives 138****5678. Any
     * other text is returned as it is.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * The number as sent in the "encode" parameter of sendcode: its UTF-8 bytes in Base64.
     */
    public static String encodePhone(String phone) {
        if (phone == null) {
            return "";
        }
        return Base64.encodeToString(phone.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * The "extra" parameter of login: the MD5 hex of the login type code.
     */
    public static String createSign(String loginTypeCode) {
        String text = loginTypeCode == null ? "" : loginTypeCode;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return text;
        }
    }

    /**
     * Shortens an autonomous-region or special-region name so that it ends in one marker
     * character, like a province: "广西壮族自治区" gives "广西区", "香港特别行政区" gives "香港区".
     * Other names are returned unchanged.
     */
    public static String formatRegionName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.endsWith("特别行政区")) {
            return name.substring(0, name.length() - 5) + "区";
        }
        if (name.endsWith("自治区")) {
            String shortName = name.substring(0, name.length() - 3);
            String[] peoples = {"维吾尔", "壮族", "回族"};
            for (String people : peoples) {
                if (shortName.endsWith(people)) {
                    shortName = shortName.substring(0, shortName.length() - people.length());
                    break;
                }
            }
            return shortName + "区";
        }
        return name;
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Seconds left as "HH:mm:ss"; hours are not wrapped at 24 and negative values show as zero.
     */
    public static String formatLeftTime(int leftSec) {
        int sec = Math.max(0, leftSec);
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }

    /**
     * Seconds and the milliseconds within the second as "HH:mm:ss.SS" (hundredths), for the
     * running countdown: (65, 990) gives "00:01:05.99".
     */
    public static String formatLeftTime(int leftSec, int millis) {
        int hundredths = Math.min(99, Math.max(0, millis) / 10);
        return formatLeftTime(leftSec) + String.format(Locale.US, ".%02d", hundredths);
    }

    /**
     * The upgrade APK: DownloadManager writes it here and the installer opens it from here.
     */
    public static String getDownloadPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir, APK_FILE_NAME).getPath();
    }

    /**
     * Deletes the directory with everything below it.
     */
    public static void deleteDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * True while one of this app's processes runs in the foreground.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * A title-less dialog showing a spinner on a transparent background; the caller shows it.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }
}
