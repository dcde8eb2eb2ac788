/*
 * Formats and parses dates with shared static SimpleDateFormat fields, each paired with a parse or
 * format method. getStrTime and formatPeriod compare a date with now through differDate, which
 * counts calendar days and ignores the time of day. getStartEndDate returns yyyy-MM-dd start and
 * end strings for a chosen period around today. getPastDate and getFetureDate step the day of year
 * from today and back the list builders.
 */
package com.obvelio.jyt_s.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    public static String parseTime(Date date){
        return sdf.format(date);
    }

    public static String parseDate(SimpleDateFormat sdf,Date date){
        return sdf.format(date);
    }

    public static final SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
    public static String parseTime2(Date date){
        return sdf1.format(date);
    }

    public static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    public static String parseDate(Date date){
        return sdf2.format(date);
    }
    /**
     * Uses sdf3, declared further down. All static fields are set during class initialization,
     * before any method can run, so the textual order does not matter.
     */
    public static String parseDate2(Date date){
        return sdf3.format(date);
    }

    public static final SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static String parseDate3(Date date){
        return sdf5.format(date);
    }


    public static final SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
    public static final SimpleDateFormat sdf6 = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Parses yyyy-MM-dd to midnight of that day; formatPeriod depends on this.
     */
    public static Date parseStr(String time){
        return parseDateByFormat(sdf2,time);
    }
    public static Date parseStr2(String time){
        return parseDateByFormat(sdf4,time);
    }
    public static Date parseStr3(String time){
        return parseDateByFormat(sdf3,time);
    }

    public static Date parseStr5(String time){
        return parseDateByFormat(sdf5,time);
    }
    public static final SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * 2017-04-07		星期五
     * */
    public static String parseWeekDate(Date date){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        StringBuffer sb = new StringBuffer();
        String year = String.valueOf(c.get(Calendar.YEAR));
        int monthInt = (c.get(Calendar.MONTH)+1);
        // Calendar.MONTH starts at 0, hence the +1. Manual padding gives two digits, so month
        // index 2 prints as 03.
        String month = monthInt < 10 ? "0" + monthInt : monthInt + "" ;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String days = day < 10 ? "0" + day : ""+ day ;
        sb.append(year + "-" + month + "-" + days + "\t\t");
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value has a case, so a
        // weekday name is always appended.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                sb.append("星期天");
                break;
            case Calendar.MONDAY:
                sb.append("星期一");
                break;
            case Calendar.TUESDAY:
                sb.append("星期二");
                break;
            case Calendar.WEDNESDAY:
                sb.append("星期三");
                break;
            case Calendar.THURSDAY:
                sb.append("星期四");
                break;
            case Calendar.FRIDAY:
                sb.append("星期五");
                break;
            case Calendar.SATURDAY:
                sb.append("星期六");
                break;
        }
        return sb.toString();
    }

    /**
     * 把字符串按给定格式转为日期型
     * *
     * @param formatter
     *            格式化类
     * @param time
     *            字符串
     * @return
     */
    public static Date parseDateByFormat(SimpleDateFormat formatter, CharSequence time) {
        // With a ParsePosition, text that does not match returns null instead of throwing. time
        // must be a String, or the cast throws ClassCastException.
        return formatter.parse((String) time, new ParsePosition(0));
    }

    /**
     * 相对于参数日期增加相应的月，天等等
     * @param time 基于参照的日期
     * @param divisor 参照的单位
     * @param number 相对移动的数量
     * @return
     */
    public static Date relativeTime(Date time,int divisor,int number){
        // divisor is a Calendar field constant such as Calendar.MONTH. A negative number moves
        // backwards, and add carries into larger fields.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(divisor, number);
        return calendar.getTime();
    }

    /**
     * 计算两个日期相隔得天数
     * @param date1
     * @param date2
     * @return
     */
    public static int differDate(Date date1, Date date2){
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        int days = 0 ;
        // 同一年的情况
        if(calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR))
            days  = calendar1.get(Calendar.DAY_OF_YEAR) - calendar2.get(Calendar.DAY_OF_YEAR);
        else
        {
            // 确定比较的前后日期
            if(calendar1.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR)){
                // Swaps so calendar1 holds the earlier year.
                calendar1.setTime(date2);
                calendar2.setTime(date1);
            }
            int ters = calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR);
            // Adds the days left in the start year, then each full year in between, then the end's
            // day of year. Example: day 364 of a 365-day year to day 2 of the next year gives 1 +
            // 2 = 3.
            days = calendar1.getActualMaximum(Calendar.DAY_OF_YEAR) - calendar1.get(Calendar.DAY_OF_YEAR);
            // Runs ters - 1 times. Each add moves calendar1 into the next in-between year before
            // its length, 365 or 366, is read.
            while (ters != 1){
                calendar1.add(Calendar.YEAR,1);
                days += calendar1.getActualMaximum(Calendar.DAY_OF_YEAR);
                ters --;
            }
            days += calendar2.get((Calendar.DAY_OF_YEAR));
        }
        return Math.abs(days);
    }

    public static String[] getStartEndDate(StartEndType type){
        Date date = new Date();
        Calendar cal_1 = Calendar.getInstance();//获取当前日期
        Calendar cal_2 = Calendar.getInstance();//获取当前日期
        cal_1.setTime(date);
        cal_2.setTime(date);
        switch (type){
            case Week:
                // Week runs from Sunday to Saturday. On a Wednesday (4), the start moves back 3
                // days and the end forward 3 days.
                int day_week = cal_1.get(Calendar.DAY_OF_WEEK);
                cal_1.add(Calendar.DAY_OF_WEEK, -day_week + 1);
                cal_2.add(Calendar.DAY_OF_WEEK, 7 - day_week);
                break;
            case LastWeek:
                // On a Wednesday, the end moves back 4 days to the previous Saturday and the start
                // back 10 days to the Sunday before it.
                int weekBefore = -cal_1.get(Calendar.DAY_OF_WEEK);
                cal_1.add(Calendar.DAY_OF_WEEK, weekBefore - 6);
                cal_2.add(Calendar.DAY_OF_WEEK, weekBefore);
                break;
            case Month:
                // Example, day 15 of a 30-day month: the start moves back 14 to day 1 and the end
                // forward 15 to day 30. The maximum is read after the start has moved, still in
                // the same month.
                int theday = cal_1.get(Calendar.DAY_OF_MONTH);
                cal_1.add(Calendar.DATE, -theday + 1);
                cal_2.add(Calendar.DATE, cal_1.getActualMaximum(Calendar.DAY_OF_MONTH) - theday);
                break;
            case LastMonth:
                // Both move back by the day of month to the last day of the previous month. The
                // start then goes back that month's length minus one, to its first day.
                int dayAfter = -cal_1.get(Calendar.DAY_OF_MONTH);
                cal_1.add(Calendar.DATE, dayAfter);
                cal_1.add(Calendar.DATE, -cal_1.getActualMaximum(Calendar.DAY_OF_MONTH)+1);
                cal_2.add(Calendar.DATE, dayAfter);
                break;
            // Today returns today's date twice; Null falls to default and returns two nulls.
            case Today:
                break;
            default:
                return new String[]{null,null};
        }
        return new String[]{parseDate(cal_1.getTime()),parseDate(cal_2.getTime())};
    }
    public enum StartEndType {
        Today,
        Week,
        LastWeek,
        Month,
        LastMonth,
        Null
    }

    /**
     * 输入的是时间戳
     * @param strTime
     * @param parse  yyyy.MM.dd HH:mm
     * @return
     */
    public static String getStrTime(String strTime,String parse){
        if (!TextUtils.isEmpty(strTime)){
            // Ten or fewer digits are read as seconds and get three zeros to become milliseconds.
            // Non-numeric text throws NumberFormatException from Long.parseLong.
            if (strTime.length() <=10){
                strTime+="000";
            }
            long time = Long.parseLong(strTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            //只有今天昨天和前天需要显示时间
            Date now = new Date();
            Date targetDate = new Date(time);
            // The difference is in calendar days. 0 to 2 give a label plus HH:mm, 3 to 6 give
            // "三天前", and 7 to 14 give "七天前". Anything else, including negative values, uses the
            // given pattern.
            int day = differDate(now, targetDate) * (targetDate.after(now) ? -1 : 1);
            if (day == 0){
                return "今天\n"+ dateFormat.format(time);
            }else if (day == 1){
                return "昨天\n"+ dateFormat.format(time);
            }else
                if (day == 2){
                return "前天\n"+ dateFormat.format(time);
            }else
                if (day >= 3 && day < 7){
                return "三天前";
            }else
                if (day <= 14 && day >= 7){
                return "七天前";
            }else {
                SimpleDateFormat format = new SimpleDateFormat(parse);
                return format.format(time);
            }
        }else {
            return "";
        }
    }

    /**
     * strTime:yyyy-MM-dd
     * @param strTime
     * @return
     */
    public static String formatPeriod(String strTime){
        String showTime= "";
        // Null or empty input shows as "--".
        if (TextUtils.isEmpty(strTime)){
            showTime = "--";
            return  showTime;
        }
        Date now = new Date();
        Date targetDate = parseStr(strTime);
        // Text that does not parse is returned unchanged.
        if (targetDate == null) {
            return strTime;
        }
        // The sign is the opposite of getStrTime: past dates are negative, so -1 is yesterday and
        // 1 tomorrow. Today's midnight is before now but differs by 0 days, so it gives 0.
        int day = differDate(targetDate, now) * (targetDate.before(now) ? -1 : 1);
        switch (day){
            case -2:
                showTime = "前天";
                break;
            case -1:
                showTime = "昨天";
                break;
            case 0:
                showTime = "今天";
                break;
            case 1:
                showTime = "明天";
                break;
            case 2:
                showTime = "后天";
                break;
            default:
                showTime = strTime;
                break;
        }
        return showTime;
    }

    /**
     * 秒数转为 HH:mm:ss
     * @param section
     * @return
     */
    public static String convertSecondToTime(int section){
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed 01:02:05. Hours
        // above 99 print in full.
        int hour = section / 3600;
        int minute = (section % 3600)/60;
        int second = section % 60;
        return String.format(Locale.CHINA,"%02d:%02d:%02d",hour,minute,second);
    }

    /**
     * 获取从今天往前day天的日期
     * @param day
     * @return
     */
    public static ArrayList<String> test(int day) {
        //所要显示的数据集合
        ArrayList<String> mList = new ArrayList<>();
        ArrayList<String> mList_key = new ArrayList<>();
        // Index 0 is today and index i is i days back, formatted yy-MM-dd. A day of 0 or less
        // gives an empty list.
        for (int i = 0; i <day; i++) {
            mList.add(getPastDate(i));
            mList_key.add(getFetureDate(i));
        }
        return mList;
    }

    /**
     * 获取从今天往后day天的日期
     * @param day
     * @return
     */
    public static ArrayList<String> getSevenDay(int day) {
        //所要显示的数据集合
        ArrayList<String> mList = new ArrayList<>();
        ArrayList<String> mList_key = new ArrayList<>();
        // Returns the forward list: index i is i days after today.
        for (int i = 0; i <day; i++) {
            mList.add(getPastDate(i));
            mList_key.add(getFetureDate(i));
        }
        return mList_key;
    }
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // A day of year below 1 rolls into the previous year because Calendar is lenient by
        // default. The time of day is kept; only the date changes.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new java.text.SimpleDateFormat("yy-MM-dd");
        String result = format.format(today);
        Log.e(null, result);
        return result;
    }
    public static String getFetureDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // Same as getPastDate but stepping forward; past the year's last day it rolls into the
        // next year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new java.text.SimpleDateFormat("yy-MM-dd");
        String result = format.format(today);
        Log.e(null, result);
        return result;
    }
}
