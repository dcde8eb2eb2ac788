package com.obvelio.jyt_s.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.bean.dataBean.Label;
import com.obvelio.jyt_s.bean.dataBean.TrainModel;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers for lists, stored flags, storage paths and the formatting of prices and hours.
 */
public class FileUtils {

    /** One 学时 (training hour) is 45 minutes. */
    private static final int MINUTES_PER_HOUR = 45;

    public static boolean isHasList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean getShowFaceWorning(Context context) {
        return (Boolean) SPUtils.get(context, "showFaceWorning", true);
    }

    public static void setFaceWorning(Context context, boolean show) {
        SPUtils.put(context, "showFaceWorning", show);
    }

    /**
     * Whether the tips dialog of a module is still to be shown; setIsShow turns it off for good.
     */
    public static boolean getIsShow(Context context, TrainModel trainModel) {
        return (Boolean) SPUtils.get(context, tipsKey(trainModel), true);
    }

    public static void setIsShow(Context context, TrainModel trainModel) {
        SPUtils.put(context, tipsKey(trainModel), false);
    }

    private static String tipsKey(TrainModel trainModel) {
        return "isShow_" + trainModel.getSubjectType() + "_" + trainModel.getMid();
    }

    /**
     * A module studied again to make up hours: one before the student's current module whose
     * repeatLearning allows it.
     */
    public static boolean isModuleAddToHours(TrainModel trainModel, TrainProcess trainProcess) {
        return trainModel != null && trainProcess != null && trainModel.getRepeatLearning() == 1
                && trainModel.getMid() != trainProcess.getNextModule();
    }

    /** Seconds as training hours, e.g. 2700 -> "1", 4050 -> "1.5". */
    public static String sToH(int seconds) {
        return hours(new BigDecimal(seconds).divide(new BigDecimal(MINUTES_PER_HOUR * 60), 1, BigDecimal.ROUND_HALF_UP));
    }

    /** Minutes as training hours, e.g. "90" -> "2"; text that is no number gives "0". */
    public static String mToH(String minutes) {
        try {
            return hours(new BigDecimal(minutes.trim()).divide(new BigDecimal(MINUTES_PER_HOUR), 1, BigDecimal.ROUND_HALF_UP));
        } catch (RuntimeException e) {
            return "0";
        }
    }

    private static String hours(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    /** Seconds as a clock, mm:ss below an hour, else H:mm:ss. */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String keep2Piont(double value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }

    /** A price as shown to the student: "3000.00" -> "3000元"; nothing known gives "暂无". */
    public static String parsePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "暂无";
        }
        try {
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString() + "元";
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /** A coach's price per hour for the car type he teaches, e.g. "C1 120元/学时". */
    public static String paresUnitPrice(String teachingType, String unitPrice) {
        String price = parsePrice(unitPrice);
        if (!price.endsWith("元")) {
            return price;
        }
        return (TextUtils.isEmpty(teachingType) ? "" : teachingType + " ") + price + "/学时";
    }

    /** The labels of a comment, stored as a JSON array; an empty list when there are none. */
    public static List<Label> getLabel(String labels) {
        if (TextUtils.isEmpty(labels)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(labels, Label.class);
    }

    /** The stored search history under key, oldest first. */
    public static String[] getSearchs(Context context, String key) {
        String stored = (String) SPUtils.get(context, key, "");
        if (TextUtils.isEmpty(stored)) {
            return new String[0];
        }
        return JSON.parseArray(stored, String.class).toArray(new String[0]);
    }

    public static void saveSearch(Context context, String key, String value) {
        List<String> searchs = new ArrayList<>();
        for (String s : getSearchs(context, key)) {
            searchs.add(s);
        }
        searchs.add(value);
        SPUtils.put(context, key, JSON.toJSONString(searchs));
    }

    /**
     * Disables the button for the given seconds and counts down on it, e.g. while a sent code is
     * valid; its text comes back at the end.
     */
    public static void interval(long seconds, final TextView button) {
        final CharSequence text = button.getText();
        button.setEnabled(false);
        new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean ExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getNormalSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String getPhoneCardPath() {
        return Environment.getDataDirectory().getPath();
    }
}
