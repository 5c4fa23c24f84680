/*
 * Builds one multipart request from a list of local image paths and hands it to the given
 * HttpManager, which runs it and reports back.
 */
package com.minerex.stellar.utils;

import com.minerex.stellar.bean.api.UpLoadBean;
import com.minerex.stellar.utils.network.http.HttpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图片上传：所有图片放进一个 multipart 请求（字段名 "file"），回复以方法名 "UpLoad" 到达页面的 onNext。
 */
public class UploadImageUtils {

    public static void UpLoadImages(List<String> filePaths, HttpManager manager) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // An empty list still sends a request, with no parts.
        for (String path : filePaths) {
            File file = new File(path);
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            // All parts share the field name "file"; each carries its own file's name.
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), body));
        }
        manager.doHttpDeal(new UpLoadBean(parts));
    }
}
