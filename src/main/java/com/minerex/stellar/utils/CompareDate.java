/*
 * Compares two timestamps written as year-month-day and hour:minute, separated by one space, field
 * by field from year down to minute. Each nested level goes deeper only when the end field equals
 * the start field, and the result becomes true as soon as an end field is smaller; seconds or
 * other trailing parts are not read.
 */
package com.minerex.stellar.utils;

public class CompareDate
{
    /**
     * 比较 "yyyy-MM-dd HH:mm" 格式的时间，结束时间不晚于开始时间时返回 true
     */
    public static boolean compare(String sdate,String edate)
    {
        // Starts false, so an end that is later at the first differing field leaves it false.
        boolean state = false;
        // A missing space or separator throws ArrayIndexOutOfBoundsException, and a non-numeric
        // field throws NumberFormatException.
        String[] sdates=sdate.split(" ");
        String[] edates=edate.split(" ");
        String[] sdate_s=sdates[0].split("-");
        String[] edate_s=edates[0].split("-");
        String[] sdate_h=sdates[1].split(":");
        String [] edate_h=edates[1].split(":");
        if(Integer.parseInt(edate_s[0])<=Integer.parseInt(sdate_s[0])){
            if(Integer.parseInt(edate_s[0])==Integer.parseInt(sdate_s[0])){
                if(Integer.parseInt(edate_s[1])<=Integer.parseInt(sdate_s[1])){
                    if(Integer.parseInt(edate_s[1])==Integer.parseInt(sdate_s[1])){
                        if(Integer.parseInt(edate_s[2])<=Integer.parseInt(sdate_s[2])){
                            if(Integer.parseInt(edate_s[2])==Integer.parseInt(sdate_s[2])) {
                                if (Integer.parseInt(edate_h[0]) <= Integer.parseInt(sdate_h[0])) {
                                    if (Integer.parseInt(edate_h[0]) == Integer.parseInt(sdate_h[0])) {
                                        // Equal minutes count as not later, so identical
                                        // timestamps return true; end minute 31 against start
                                        // minute 30 returns false.
                                        if (Integer.parseInt(edate_h[1]) <= Integer.parseInt(sdate_h[1])) {
                                            state = true;
                                        }
                                    } else {
                                        state = true;
                                    }
                                }
                            }else{
                                state = true;
                            }
                        }
                    }else{
                        state = true;
                    }
                }
            }else{
                state = true;
            }
        }
        return  state;
    }
}
