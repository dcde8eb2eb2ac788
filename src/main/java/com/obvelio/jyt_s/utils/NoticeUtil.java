/*
 * Posts a fixed announcement request and shows announcements in a dialog that cannot be cancelled,
 * tracking an opt-out in static state shared by all activities. needShow starts false, so ordinary
 * notices stay hidden until reset() runs. The "不再显示" button turns it off again and records the
 * time. Notices flagged forceQuit == 1 always show, offer no opt-out, and exit the app on confirm.
 */
package com.obvelio.jyt_s.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.bean.Notice;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.JavaRequestBean;
import com.obvelio.jyt_s.http.SubscriberBase;
import com.obvelio.jyt_s.widget.AppManager;

import java.util.ArrayList;
import java.util.List;

public class NoticeUtil {

    /**
     * False by default, so non-forced notices are suppressed until reset() is called.
     */
    private static boolean needShow;

    /**
     * Milliseconds at the last opt-out click, and 0 after reset().
     */
    private static long showTime;

    private NoticeUtil(){

    }

    public static void reset(){

        needShow = true;
        showTime = 0;

    }

    public static void checkAnnouncementInfo(final BaseActivity activity) {

        NoticeRequest request = new NoticeRequest();

        HttpApis.httpPost(request, activity, new SubscriberBase<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String s) {

                // The response body is parsed with fastjson as one Notice object.
                Notice notice = JSON.parseObject(s, new TypeReference<Notice>() {

                }.getType());

            }

        });

    }

    private static void showNoticeMsg(List<Notice> noticeList, final BaseActivity activity) {

        final AlertDialog.Builder ad = new AlertDialog.Builder(activity);

        boolean isForceQuit = false;

        // A null or empty list shows no dialog.
        if (noticeList == null || noticeList.isEmpty()) {

            return;

        }

        // A single notice becomes a dialog title plus an HTML-rendered message.
        if (noticeList.size() <= 1) {

            isForceQuit = noticeList.get(0).getForceQuit() == 1;

            String title = noticeList.get(0).getNoticeTitle();

            String content = noticeList.get(0).getContent();

            ad.setTitle(title).setMessage(Html.fromHtml(content.toString()));

        } else {

            List<CharSequence> messageList = new ArrayList<>();

            for (int i = 0, length = noticeList.size(); i < length; i++) {

                // Items are numbered from 1: two notices give "1、Title<br><br>Content<br>" and
                // "2、…", each rendered as HTML.
                Spanned spanned = Html.fromHtml((i + 1) + "、" + noticeList.get(i).getNoticeTitle() + "<br><br>" + noticeList.get(i).getContent() + "<br>");

                messageList.add(i, spanned);

                // One forced notice anywhere in the list makes the whole dialog forced.
                if (!isForceQuit && noticeList.get(i).getForceQuit() == 1) {

                    isForceQuit = true;

                }

            }

            CharSequence[] charSequences = messageList.toArray(new CharSequence[messageList.size()]);

            ad.setTitle("系统通知（多条）").setItems(charSequences, null);

        }

        // The gate is applied after the dialog is built but before buttons are added. Forced
        // dialogs always show, while others show only while needShow is true.
        if (!isForceQuit && !needShow) {

            return;

        }


        final boolean finalIsForceQuit = isForceQuit;
        // The positive button exits the app only in the forced case; otherwise it just closes the
        // dialog.
        ad.setPositiveButton(isForceQuit ? "退出" : "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (finalIsForceQuit) {

                    AppManager.getAppManager().AppExit(activity);

                }

            }

        });

        // Forced dialogs get no opt-out button, so the only way out is exiting the app.
        if (!isForceQuit) {

            ad.setNegativeButton("不再显示", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    needShow = false;

                    showTime = System.currentTimeMillis();

                }

            });

        }

        AlertDialog alertDialog = ad.create();

        // Back and outside taps are disabled, so only the buttons close the dialog.
        alertDialog.setCancelable(false);

        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();

    }


    private static class NoticeRequest extends JavaRequestBean{

        /**
         * Fixed values: no constructor argument or setter changes them.
         */
        String areaCode = "120100";

        String systemType = "WYC";

        String clientType = "1";

        public NoticeRequest(){

        }

        @Override
        public String httpUrl() {
            // Endpoint returned to the HTTP layer for this request.
            return "http://admin.notice-service.example/notice/getNotice.do";
        }

    }

}
