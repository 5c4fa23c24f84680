/*
 * Builds file paths under the external storage root for photo images and per-name attachment
 * folders, or under the app's external files directory for attachments. The photo helpers fall
 * back to a path without the storage root when external storage isn't mounted. Each method creates
 * the directories it needs before returning, so callers can write to the result at once.
 */
package com.minerex.stellar.camera;

import android.content.Context;
import android.os.Environment;

import com.minerex.stellar.utils.Constants;

import java.io.File;

/**
 * fileUtils
 */
public class FileUtil {

    //SD卡根目录
    static String sdpath = Environment.getExternalStorageDirectory() + File.separator;

    /**
     * 生成临时图片文件
     */
    public static File getTempPhotoFile(String photoName) {
        // When storage is mounted, the result is the storage root, then IMG_FILE, then PICNAME +
        // photoName + USER_PHOTO_SUFFIX.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 有SD卡
            new File(sdpath + Constants.IMG_FILE).mkdirs();
            return new File(sdpath + Constants.IMG_FILE + File.separator + Constants.PICNAME + photoName + Constants.USER_PHOTO_SUFFIX);
        }
        // 无SD卡
        new File(Constants.IMG_FILE).mkdirs();
        return new File(Constants.IMG_FILE + File.separator + Constants.PICNAME + photoName + Constants.USER_PHOTO_SUFFIX);
    }


    /**
     * 生成裁剪后的图片文件
     */
    public static File getCropFile(String photoName) {
        // Builds the same path as getTempPhotoFile, so both return the same file for the same
        // photoName.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 有SD卡
            new File(sdpath + Constants.IMG_FILE).mkdirs();
            return new File(sdpath + Constants.IMG_FILE + File.separator + Constants.PICNAME + photoName + Constants.USER_PHOTO_SUFFIX);
        }
        // 无SD卡
        new File(Constants.IMG_FILE).mkdirs();
        return new File(Constants.IMG_FILE + File.separator + Constants.PICNAME + photoName + Constants.USER_PHOTO_SUFFIX);
    }

	public static String getAttaSavePath(String name){
		// Returns this empty string, and creates nothing, when external storage isn't mounted.
		String filePath = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The whole path, including name, is created as a directory.
			File file = new File(sdpath + Constants.MUL_FILE + File.separator + name);
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath = file.getAbsolutePath();
		}
		return filePath;
	}

	/**
     * 获取文件保存路径,及创建文件
     * @param context
     * @param fileName
     * @return
     */
    public static String getAttaPath(Context context, String fileName){

        // Like getAttaSavePath, mkdirs creates fileName itself as a directory under the app's
        // external files directory.
        File file = new File(context.getExternalFilesDir(null).getPath() + File.separator + fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
