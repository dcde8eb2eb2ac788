/*
 * Reports memory in whole megabytes: the available amount from ActivityManager and the total from
 * the first line of /proc/meminfo. Both round down through integer division. The total falls back
 * to 0 on any read or parse failure.
 */
package com.obvelio.jyt_s.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemInfo {

    /**
     * 获取当前可用内存，返回数据以MB为单位
     *
     * @param context
     * @return
     */
    public static long getmem_UNUSED(Context context) {

        long MEM_UNUSED;

        //得到ActivityManager
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //创建ActivityManager.MemoryInfo对象
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // availMem is in bytes; dividing by 1048576 floors, so 1,572,863,999 bytes gives 1499 MB.
        am.getMemoryInfo(mi);

        //字节换算为MB
        MEM_UNUSED = mi.availMem / (1024 * 1024);

        return MEM_UNUSED;
    }

    /**
     * 获取系统总内存，返回数据以M为单位
     *
     * @return
     */
    public static long getmem_TOLAL() {

        long mTotal;

        // /proc/meminfo 读出的内核信息进行解释
        BufferedReader br = null;

        try {

            br = new BufferedReader(new FileReader("/proc/meminfo"), 8);

            //beginIndex  起始位置（包括）。    endIndex 结束位置（不包括）。
            //indexOf 返回首次出现的指定字符的索引。
            //trim() 去除字符串前后空格
            String line = br.readLine();
            if(line == null){
                line = null;
            }
            // Expects a first line like "MemTotal:  3882000 kB" and takes the trimmed text between
            // ':' and 'k'. Here 3882000 kB / 1024 gives 3791 MB. A null line makes indexOf throw,
            // and the catch returns 0.
            int begin = line.indexOf(':');
            int end = line.indexOf('k');
            line = line.substring(begin + 1, end).trim();
            mTotal = Long.parseLong(line);

            //kB换算为MB
            mTotal = mTotal/1024;

        } catch (Exception e) {

            // Any failure, including an unexpected line format, returns 0 instead of throwing.
            mTotal = 0;

            e.printStackTrace();

        } finally {

            try {

                if (br != null) {

                    br.close();

                }

            } catch (IOException e) {

                e.printStackTrace();

            }

        }

        return mTotal;

    }
}
