/*
 * Static logging helpers that send text to either the Android log or standard output. Both paths
 * do nothing unless the private debug flag is true, and it starts out false. A null tag falls back
 * to the default tag.
 */
package com.obvelio.jyt_s.utils;

import android.util.Log;

public class Debug {

        // 获取Log输出开关状态
        private static boolean debug = false;


        // 默认的tag
        private static String Default_tag = "jyt_s";

        /**
         * 调用android的Log方法
         *
         * @param message
         */
        public static void Log(String message){
            Log(null, message);
        }
        public static void Log(String tag, String message){
            if (debug) {
                if (tag == null)
                    tag = Default_tag;
                // A null message is replaced with placeholder text before it is passed to Log.d.
                if (message == null)
                    message = "message is null";
                Log.d(tag, message);
            }
        }
        public static void Out(String message){
            Out(null, message);
        }

        /**
         * 调用java的System.out.println方法
         *
         * @param tag
         * @param message
         */
        public static void Out(String tag, String message){
            if (debug) {
                if (tag == null)
                    tag = Default_tag;
                // This path has no null check on the message, so string concatenation prints a
                // null message as the text null.
                System.out.println(tag + "=" + message);
            }
        }

        public static void Out(CharSequence message){
            // A null CharSequence throws NullPointerException at toString, unlike the String
            // overloads.
            Out(message.toString());
        }
    }
