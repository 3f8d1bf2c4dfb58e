package com.valtatix.utils;

import android.content.Context;

import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.module.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers: request keys, ids, dates and input checks.
 */
public final class Utils {
    private static final String DAY = "yyyy-MM-dd";

    private Utils() {
    }

    /**
     * The request key ("appkey") of an endpoint path, signed with the app secret.
     */
    public static String appKey(String path) {
        return MD5Utils.md5(path + ConstantGloble.APPS);
    }

    /** Same as BaseActivity.formatId: "12.0" becomes "12". */
    public static String formatId(String id) {
        return BaseActivity.formatId(id);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and 3 to 9.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * A real name: 2 to 20 Chinese characters, parts may be joined by "·" (e.g. 阿依·买买提), or
     * Latin words separated by single spaces.
     */
    public static boolean isLegalName(String name) {
        if (name == null || name.length() < 2 || name.length() > 20) {
            return false;
        }
        return name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*")
                || name.matches("[A-Za-z]+( [A-Za-z]+)*");
    }

    /**
     * A mainland resident ID number: 18 characters, a real birth date at 7-14 and the ISO 7064
     * check character (0-9 or X) at the end.
     */
    public static boolean IDCardValidate(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /**
     * A bank card number: 16 to 19 digits whose last digit is the Luhn check digit.
     */
    public static boolean checkBankCard(String card) {
        if (card == null || !card.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = card.length() - 1, k = 0; i >= 0; i--, k++) {
            int digit = card.charAt(i) - '0';
            if (k % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * Full years from a birthday ("yyyy-MM-dd", anything after the day is ignored) to today; 0 for
     * a date that cannot be read or lies in the future.
     */
    public static int getAgeFromBirthTime(String birthday) {
        if (birthday == null || birthday.length() < DAY.length()) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
            format.setLenient(false);
            birth.setTime(format.parse(birthday.substring(0, DAY.length())));
        } catch (ParseException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One less until this year's birthday has come.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss", sent as paytime. */
    public static String getOrderTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Whether the day "yyyy-MM-dd" (as DateUtils.getSevendate gives it) is today. */
    public static boolean IsToday(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
        return format.format(format.parse(date)).equals(format.format(new Date()));
    }

    /** A time of day as "HH:mm", the format of DateUtils.getTimeList's slots. */
    public static String dateString(int hour, int minute) {
        return String.format(Locale.CHINA, "%02d:%02d", hour, minute);
    }

    /** A day as "yyyy-MM-dd", the format getAgeFromBirthTime reads. */
    public static String getDate(Date date) {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(date);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Stars (0-5) of a review score on the 0-100 scale EvaluateActivity sends: 80 gives 4. */
    public static float getrating(int score) {
        return Math.max(0, Math.min(100, score)) / 20f;
    }
}
