/*
 * Shared keys and codes: Intent extra names, image file naming parts, and request codes 99 to 103
 * for activity results. The small integer type constants reuse values across groups, for example
 * HOME_APPLIANCE, COMPLAINT and ZHUCE are all 1, so they are told apart only by where they are
 * used, and two of them cannot be case labels in the same switch.
 */
package com.minerex.stellar.utils;

/**
 * <p>
 * 常量
 */
public class Constants {
    public static final String EXTRA_KEY = "extra_key";
    public static final String EXTRA_PAYID = "extra_payid";
    public static final String EXTRA_SUM = "extra_sum";
    public static final String USER_PHOTO_SUFFIX = ".jpg";
    public static final String IMG_FILE = "stellarService";//手机相册
    public static final String MUL_FILE = "stellarService_mul";//图片多选


    public static final int CODE_CUT_IMG = 99;
    public static final int CODE_PHOTO = 100;
    public static final int CODE_CAMERA = 101;
    public static final int PHOTO_CROP = 102;
    public static final int REFRESH = 103;

    public static String PICNAME="_photo_";


    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final boolean isPrint = false;

    public static final int HOME_APPLIANCE = 1;//家电清洗
    public static final int COMPLAINT = 1;//保修投诉
    public static final int ZHUCE= 1;


    public static final int PRAISE = 2;//房产点赞
    public static final int SECONDHAND_DEAL = 2;//二手交易
    public static final int PROPERTY_TYPE = 2;//房产
    public static final int FORGET = 2;


    public static final int LETTING_AGENT = 3;//房产





    public static final int OTHERS = 3;

    public static final int SINGLE_TYPE = 1;//单品

}
