package com.minerex.stellar.main.property;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.ScreenTest;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the property centre's screen tests. */
abstract class PropertyScreens extends ScreenTest {

    /** Scrolls a list screen to its last row, which asks for the next page, and waits for n rows. */
    static void loadMore(RecyclerView rv, int n) throws Exception {
        await(() -> rv.getAdapter().getItemCount() >= 20);
        settle();
        rv.scrollToPosition(19);
        await(() -> rv.getAdapter().getItemCount() >= n);
        assertEquals(n, rv.getAdapter().getItemCount());
    }

    /** Taps the add-picture tile of the photo strip and answers the chooser with n new pictures. */
    static void choosePhotos(Activity a, int n) throws Exception {
        RecyclerView strip = (RecyclerView) a.findViewById(R.id.rcv_accrssory);
        strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.iv_cs).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(new File(a.getCacheDir(), "photos"), SystemClock.uptimeMillis() + "-" + i + ".png");
            f.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(f);
            out.write(("picture " + i).getBytes("UTF-8"));
            out.close();
            paths.add(f.getPath());
        }
        shadowOf(a).receiveResult(chooser.intent, 100, new Intent().putStringArrayListExtra("photos", paths));
        await(() -> strip.getAdapter().getItemCount() == n + 1);
    }

    /** Posts a record for the member to the server as the app does, and returns the stored row. */
    static JSONObject post(String table, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/stellarService/stellar/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(JSON.parseObject(body).toJSONString().getBytes("UTF-8"));
        assertEquals(true, JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getBoolean("success"));
        return server.table(table).get(0);
    }

    /** A public repair of the member, with the seed's two pictures, in the given state. */
    static JSONObject repair(String memberId, String status) throws Exception {
        String files = server.getBaseUrl() + "/files/";
        JSONObject row = post("repairs", "addRepairRecord/" + memberId, "{district:'2',repairType:'3',type:'1',"
                + "location:'3号楼大厅',description:'灯不亮',memberName:'张三',contactTel:'13812345678',"
                + "appointTime:'20170501',resourceRecordDtos:[{url:'" + files + "seed-blue.png'},{url:'"
                + files + "seed-green.png'}]}");
        row.put("status", status);
        return row;
    }

    /** A complaint (type 1) of the member about "other" matters. */
    static JSONObject complaint(String memberId, String content) throws Exception {
        return post("complaints", "addComplaintRecord/" + memberId,
                "{type:'1',content:'" + content + "',complaintType:'3'}");
    }
}
