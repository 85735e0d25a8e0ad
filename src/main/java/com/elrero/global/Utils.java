package com.elrero.global;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elrero.app.application.MyApplication;

import java.util.Locale;

public class Utils {

    /**
     * versionName of the running package, or "" when it cannot be read.
     */
    public static String getVersionName() {
        Context context = MyApplication.getInstance();
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Focuses the view and opens the soft keyboard on it.
     */
    public static void showKeyboard(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True only for a non-empty string of ASCII letters, e.g. a pinyin initial "B"; "#", "" and
     * null give false.
     */
    public static boolean isLetter(String str) {
        return str != null && str.matches("[a-zA-Z]+");
    }

    /**
     * Groups thousands with commas: 1234567 gives "1,234,567", 999 gives "999".
     */
    public static String numberWithDelimiter(long number) {
        return String.format(Locale.US, "%,d", number);
    }
}
