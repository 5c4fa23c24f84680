/*
 * Shows a bottom sheet with camera, album and cancel buttons, then returns the chosen images to
 * the caller as file paths in the app cache. On Marshmallow and later, a camera click first checks
 * the camera permission. The camera then opens at once or after onRequestPermissionsResult. The
 * shot is written into cameraFile, which survives recreation through the saved instance state.
 * Each album pick arrives as a content URI and is copied into its own cache file. photoType
 * decides between the avatar result code and the plain camera or album codes.
 */
package com.minerex.stellar.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.minerex.stellar.R;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.permission.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：拍照 / 相册 / 取消。Started for result (request 100); it answers with real file paths
 * in the app's cache dir (photos/):
 * - 100 (Constants.CODE_PHOTO): album, "photos" = paths, at most MainApplication.maxSelectPhotoNum;
 * - 101 (Constants.CODE_CAMERA): camera, "imgPath" = path;
 * - 99 (Constants.CODE_CUT_IMG): extra "photoType" 0 (avatar), "imgPath" = the "cropped" image.
 *   There is no crop screen: the cropped image is a plain copy of the picked image (or the shot).
 * The camera writes through a FileProvider with authority "<package>.fileprovider" covering
 * cache-path "photos/".
 */
public class UploadingPhotosChooseBox extends Activity implements View.OnClickListener {

    /**
     * Request codes for this screen's own calls to the camera and album, distinct from the
     * Constants result codes it returns to its caller.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    /**
     * 0 为头像（需裁剪），其他为普通图片
     */
    private int photoType;
    /**
     * File the camera app writes into. It is set just before the camera starts and read when the
     * camera returns, so it must be restored if the activity is recreated in between.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploading_photos_choose_box);
        // Full width, height fitted to the content and pinned to the bottom, so the three buttons
        // sit like a sheet over the caller.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // -1 when the caller passed no photoType. Only 0 counts as an avatar, so -1 takes the
        // ordinary-photo path everywhere.
        photoType = getIntent().getIntExtra("photoType", -1);
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            // The camera app may have pushed this process out while it was open.
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        findViewById(R.id.choose_camera).setOnClickListener(this);
        findViewById(R.id.choose_album).setOnClickListener(this);
        findViewById(R.id.choose_cancel).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_camera:
                // Below Marshmallow the permission is granted at install. On newer systems the
                // answer arrives asynchronously, and the camera opens from there.
                if (PermissionUtils.isOverMarshmallow() && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            PermissionUtils.RC_CAMERA_PERM);
                } else {
                    openCamera();
                }
                break;
            case R.id.choose_album:
                openAlbum();
                break;
            case R.id.choose_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.RC_CAMERA_PERM) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, getString(R.string.rationale_camera), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openCamera() {
        // The file must lie under cache/photos/ so that FileProvider can map it to a content URI.
        // Index 0 is enough here because the timestamp makes the name new.
        cameraFile = newPhotoFile(0);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app runs in another process and needs write access to this content URI to
        // store the shot.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is requested only for ordinary photos and only when more than one is
        // allowed. Pickers may ignore the hint, so the result is capped again below.
        if (photoType != 0 && MainApplication.maxSelectPhotoNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled in the camera or album: stay on the chooser.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // A missing or zero-length file means no picture was written, so no result is set and
            // the chooser stays open.
            if (cameraFile != null && cameraFile.length() > 0) {
                Intent result = new Intent();
                result.putExtra("imgPath", cameraFile.getAbsolutePath());
                // 头像：拍的照片直接作为裁剪结果
                setResult(photoType == 0 ? Constants.CODE_CUT_IMG : Constants.CODE_CAMERA, result);
                finish();
            }
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            List<Uri> uris = new ArrayList<>();
            // Multi-select pickers return their items in ClipData and single picks in getData.
            // ClipData is checked first because some pickers fill both.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // Example: with maxSelectPhotoNum 3 and five URIs picked, the loop copies until three
            // succeed, skipping any that fail to read. An avatar takes only one.
            int max = photoType == 0 ? 1 : MainApplication.maxSelectPhotoNum;
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < uris.size() && paths.size() < max; i++) {
                // The index goes into the file name, so files created in the same millisecond
                // still differ.
                File file = copyToFile(uris.get(i), newPhotoFile(i));
                if (file != null) {
                    paths.add(file.getAbsolutePath());
                }
            }
            // Reached when every copy failed or nothing was picked; the chooser stays open so the
            // user can try again.
            if (paths.isEmpty()) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent result = new Intent();
            if (photoType == 0) {
                // 没有裁剪界面：选中图片的副本即为"裁剪"结果
                result.putExtra("imgPath", paths.get(0));
                setResult(Constants.CODE_CUT_IMG, result);
            } else {
                result.putStringArrayListExtra("photos", paths);
                setResult(Constants.CODE_PHOTO, result);
            }
            finish();
        }
    }

    /**
     * 缓存目录 photos/ 下的新图片文件
     */
    private File newPhotoFile(int index) {
        File dir = new File(getCacheDir(), "photos");
        dir.mkdirs();
        // Name is prefix, current millis, underscore, index, then suffix. A call at millis 1000
        // with index 2 gives the prefix, then 1000_2, then the suffix.
        return new File(dir, Constants.PICNAME + System.currentTimeMillis() + "_" + index
                + Constants.USER_PHOTO_SUFFIX);
    }

    /**
     * Copies the picked content (content:// or file://) into file; null when it cannot be read.
     */
    private File copyToFile(Uri uri, File file) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
