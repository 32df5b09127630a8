/*
 * Sends lines to the Android log under one fixed tag: d writes at info level and e at error level,
 * and both join several arguments into one space-separated line.
 */
package com.cyrerex.lib.utils;

import android.util.Log;

import com.branelia.AppConfig;

/**
 * Debug-only logging under a single tag; nothing is written unless AppConfig.DEBUG is set. A null
 * or empty argument list logs nothing.
 */
public class GyLog {
    private static final String APP_TAG = "BraneliaApp";

    /**
     * Writes with Log.i, not Log.d. A single argument is logged as is, and more are joined, e.g.
     * ("a", "b", "c") gives "a b c".
     */
    public static void d(String... message){
        if(AppConfig.DEBUG&&message!=null&&message.length!=0){
            if(message.length==1){
                Log.i(APP_TAG, message[0]);
            }else{
                StringBuffer sb=new StringBuffer(message[0]);
                for(int i=1,length=message.length;i<length;i++){
                    // The separator is added only once the buffer holds text, so ("", "b") logs
                    // "b" without a leading space.
                    if(sb.length()>0){
                        sb.append(" ");
                    }
                    sb.append(message[i]);
                }
                Log.i(APP_TAG,sb.toString());
            }
        }
    }
    public static void e(String... message){
        if(AppConfig.DEBUG&&message!=null&&message.length!=0){
            if(message.length==1){
                Log.e(APP_TAG, message[0]);
            }else{
                StringBuffer sb=new StringBuffer(message[0]);
                for(int i=1,length=message.length;i<length;i++){
                    if(sb.length()>0){
                        sb.append(" ");
                    }
                    sb.append(message[i]);
                }
                Log.e(APP_TAG,sb.toString());
            }
        }
    }
}
