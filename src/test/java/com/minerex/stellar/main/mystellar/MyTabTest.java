/*
 * Robolectric tests of the My tab's screens: personal information, feedback, system messages,
 * settings with push and sign-out, and payment records. Each test starts one activity and drives
 * it by taps, dialog buttons and faked activity results. It then checks the server tables, the
 * files the server stored and the user cached through DbUtils. photo() supplies the files a
 * chooser would return, and tap, type, next and expectToasts come from AccountTest.
 */
package com.minerex.stellar.main.mystellar;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.ScreenTest;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.db.DbUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import cn.jpush.android.api.PushState;

import static com.minerex.stellar.main.mystellar.AccountTest.expectToasts;
import static com.minerex.stellar.main.mystellar.AccountTest.next;
import static com.minerex.stellar.main.mystellar.AccountTest.tap;
import static com.minerex.stellar.main.mystellar.AccountTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A4, A6, A7, A8, A9 and the checks of the personal information and feedback screens. */
public class MyTabTest extends ScreenTest {

    /** A picture file in the app's cache dir, as the photo chooser returns it. */
    private static String photo(Activity a, String name) throws Exception {
        // Writes the name's UTF-8 bytes as the file content, so the server's stored upload can be
        // compared byte for byte with the name. mkdirs is called because the photos folder may not
        // exist yet in the cache dir.
        File f = new File(a.getCacheDir(), "photos/" + name);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(name.getBytes("UTF-8"));
        out.close();
        return f.getPath();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** A4: edit name, birthday, gender and avatar; the server and the local user keep them. */
    @Test
    public void editsPersonalInformation() throws Exception {
        UserInfoBean user = login("13910000201");
        Activity a = Robolectric.buildActivity(MyPersonalInformationActivity.class).setup().get();
        // The logged-in phone must appear in the phone field.
        assertEquals("13910000201", text(a, R.id.tv_phone));
        tap(a, R.id.user_name);
        // The name dialog is the latest dialog; its field is filled and confirmed directly.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.name)).setText("李四");
        d.findViewById(R.id.sure).performClick();
        tap(a, R.id.birthday_time);
        // Accepts the date picker's preset date; the server must then hold 2016-11-30 as the
        // birthday.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(a, R.id.layout_Gender);
        // Choosing item 0 of the gender list must store sex 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        tap(a, R.id.layout_portrait);
        // The avatar tap starts a chooser with photoType 0. Its result is faked with request code
        // 99 and an imgPath extra pointing at a written file.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(0, chooser.getIntExtra("photoType", -1));
        shadowOf(a).receiveResult(chooser, 99, new Intent().putExtra("imgPath", photo(a, "head.jpg")));
        a.findViewById(R.id.title_tv_right).performClick();
        // Saving sends all the edits; the success toast is awaited before the server row is read.
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject m = server.find("members", "id", user.getId());
        assertEquals("李四", m.getString("memberName"));
        assertEquals("2016-11-30", m.getString("birthday"));
        assertEquals("0", m.getString("sex"));
        // The avatar URL must lie under the server's files path. Its last path part is the key of
        // the stored upload, which is checked against the written bytes. The cached user must
        // carry the same URL and name.
        String url = m.getString("headUrl");
        assertTrue(url.startsWith(server.getBaseUrl() + "/files/"));
        assertArrayEquals("head.jpg".getBytes("UTF-8"), server.files().get(url.substring(url.lastIndexOf('/') + 1)));
        assertEquals(url, DbUtils.getInstance().getCacheUser().getHeadUrl());
        assertEquals("李四", DbUtils.getInstance().getCacheUser().getMemberName());
    }

    /** The name dialog refuses an empty name and stays open. */
    @Test
    public void personalInformationRefusesEmptyName() throws Exception {
        login("13910000202");
        Activity a = Robolectric.buildActivity(MyPersonalInformationActivity.class).setup().get();
        tap(a, R.id.user_name);
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirming with the field left empty must show the name prompt and leave the dialog
        // showing.
        d.findViewById(R.id.sure).performClick();
        assertEquals(a.getString(R.string.user_name_my), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }

    /** A6: feedback with a photo, without login; the server keeps the text, the phone and the stored photo. */
    @Test
    public void sendsFeedbackWithPhoto() throws Exception {
        // No login happens here; the feedback carries the phone typed into the form.
        Activity a = Robolectric.buildActivity(MyFeedbackActivity.class).setup().get();
        type(a, R.id.et_content, "电梯异响 A6");
        type(a, R.id.et_phone, "13910000203");
        RecyclerView strip = (RecyclerView) a.findViewById(R.id.rcv_accrssory);
        // Cell 0 of the attachment strip opens the photo chooser. Its result is faked with request
        // code 100 and a one-item photos list.
        strip.getChildAt(0).findViewById(R.id.iv_cs).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent result = new Intent().putStringArrayListExtra("photos",
                new ArrayList<>(Arrays.asList(photo(a, "fb.jpg"))));
        shadowOf(a).receiveResult(chooser, 100, result);
        tap(a, R.id.bt_button);
        // The screen finishing marks a completed submit. The stored feedback is then found by its
        // unique content.
        await(a::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JSONObject fb = server.find("feedback", "content", "电梯异响 A6");
        assertEquals("13910000203", fb.getString("phone"));
        // The first resource URL names the uploaded file, whose bytes must equal those written by
        // photo().
        String url = fb.getJSONArray("resourceRecordDtos").getJSONObject(0).getString("url");
        assertArrayEquals("fb.jpg".getBytes("UTF-8"), server.files().get(url.substring(url.lastIndexOf('/') + 1)));
    }

    /** Feedback checks: empty content, then a malformed phone; nothing is sent. */
    @Test
    public void feedbackChecksFields() throws Exception {
        Activity a = Robolectric.buildActivity(MyFeedbackActivity.class).setup().get();
        // Each array after the field ids gives the values for et_content and et_phone, then the
        // toast expected on submit. The first has both fields empty; the second has content with a
        // ten-digit phone. Neither may send anything.
        expectToasts(a, R.id.bt_button, new int[]{R.id.et_content, R.id.et_phone},
                new String[]{"", "", "请填写反馈内容"},
                new String[]{"反馈检查", "1390000020", a.getString(R.string.pwd_change_phone_rl)});
        assertNull(server.find("feedback", "content", "反馈检查"));
    }

    /** A7: the system messages of the server are listed. */
    @Test
    public void listsSystemMessages() throws Exception {
        login("13910000204");
        Activity a = Robolectric.buildActivity(MySystemMessageActivity.class).setup().get();
        // The first seeded message is read from the server table; its title, content and creation
        // time must all appear on screen.
        JSONObject first = server.table("messages").get(0);
        await(() -> shown(a).contains(first.getString("title")));
        assertTrue(shown(a).contains(first.getString("content")));
        assertTrue(shown(a).contains(first.getString("createTime")));
    }

    /**
     * A8: the push switch goes through the push service, About shows the version, sign out clears the user and the
     * push alias (a cancelled sign-out keeps both).
     */
    @Test
    public void settingsPushAboutAndSignOut() throws Exception {
        login("13910000205");
        Activity a = Robolectric.buildActivity(MySystemSettingActivity.class).setup().get();
        // Each tap of the push row opens a confirmation in AbDialogUtil.dlg. Confirming the first
        // turns the switch off and stops push; confirming the second turns both back on.
        Switch push = (Switch) a.findViewById(R.id.news_warn);
        tap(a, R.id.tv_news_warn);
        AbDialogUtil.dlg.findViewById(R.id.sure).performClick();
        assertFalse(push.isChecked());
        assertTrue(PushState.stopped());
        tap(a, R.id.tv_news_warn);
        AbDialogUtil.dlg.findViewById(R.id.sure).performClick();
        assertTrue(push.isChecked());
        assertFalse(PushState.stopped());
        tap(a, R.id.lin_aboutus);
        assertTrue(shown(next(a, MyAboutActivity.class)).contains("版本号：1.0"));
        // Sets the push alias to the phone first, so the sign-out steps have an alias to keep or
        // clear.
        MainApplication.setJPush("13910000205", a);
        tap(a, R.id.bt_Signout);
        // The negative button cancels, so the alias must stay. The positive button signs out: the
        // test waits for the cached user to become null. Then the alias must be empty, the sign-in
        // screen must be started and settings must finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("13910000205", PushState.alias());
        tap(a, R.id.bt_Signout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> DbUtils.getInstance().getCacheUser() == null);
        assertEquals("", PushState.alias());
        next(a, MySignInRegisterActivity.class);
        assertTrue(a.isFinishing());
    }

    /** A9: my payment records, and a tapped record's details. */
    @Test
    public void paymentRecordAndDetails() throws Exception {
        UserInfoBean user = login("13910000206");
        // The record is inserted at index 0 of the table so it is the first row. Its payType,
        // amount and member name are what the list and details screens are checked against.
        JSONObject r = new JSONObject();
        r.put("id", server.newId("pay"));
        r.put("memberId", user.getId());
        r.put("serialNo", "20170601120000206");
        r.put("payType", "4");
        r.put("payItem", "");
        r.put("payAmount", "150.00");
        r.put("type", "1");
        r.put("payTime", "2017-06-01 12:00:00");
        r.put("memberName", "王五");
        r.put("status", "1");
        server.table("payRecords").add(0, r);
        Activity a = Robolectric.buildActivity(MyPaymentRecordActivity.class).setup().get();
        String label = a.getString(R.string.my_record_zftck);
        await(() -> shown(a).contains("￥150.00"));
        assertTrue(shown(a).contains(label));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_list);
        View row = list.getChildAt(0);
        // Taps the row by a down and an up at its centre, 50 ms apart, dispatched to the list
        // itself. This way a handler reading the list's touch events sees a tap, which
        // performClick on the row would not give.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Activity d = next(a, MyPaymentDetailsActivity.class);
        // The details screen loads the record, so the serial number is awaited first. The cost
        // field must show the same label string as the list.
        await(() -> "20170601120000206".equals(text(d, R.id.tv_number)));
        assertEquals("微信支付", text(d, R.id.tv_way));
        assertEquals(label, text(d, R.id.tv_cost));
        assertEquals("王五", text(d, R.id.tv_memberName));
    }
}
