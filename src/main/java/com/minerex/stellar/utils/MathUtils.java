/*
 * Formats a double with two decimals and at least one integer digit: 3 becomes "3.00", 0.5 becomes
 * "0.50".
 */
package com.minerex.stellar.utils;

import java.text.DecimalFormat;

/**
 * <p>
 * 数字格式化
 */
public class MathUtils
{
    public static String save2Points(double number)
    {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(number);
    }
}
