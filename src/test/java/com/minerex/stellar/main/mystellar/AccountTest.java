/*
 * Tests the account screens: signing in from the My tab, registering and resetting a password with
 * an SMS code, and changing the password from the settings. Each screen is built with Robolectric,
 * and the screen it starts next is taken from the shadow's queue and built in turn. The test
 * server is read to check stored passwords and the SMS codes it sent. The device state is read
 * from DbUtils' cached user and from the "passsword" preferences. expectToasts and checksSmsForm
 * run each form's checks as a table of field values and the toast each row should produce.
 */
package com.minerex.stellar.main.mystellar;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.ScreenTest;
import com.minerex.stellar.main.MainActivity;
import com.minerex.stellar.utils.db.DbUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.PushState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1, A2, A3, A5 and the checks of the login, register, forgot-password and change-password screens. */
public class AccountTest extends ScreenTest {

    /**
     * Sets the field's text directly, so no key events or IME are involved.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) throws Exception {
        click(a.findViewById(id));
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so a second call sees the
     * next one; if nothing was started, i is null and the call fails with an exception. The target
     * activity is built with setup(), which runs it through create, start and resume.
     */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** What the device keeps of the password. */
    static String storedPassword() {
        // Dumps every entry of the "passsword" preferences as one map string, so tests can check
        // that a plain password appears nowhere in it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("passsword", 0).getAll().toString();
    }

    /** A member on the server only (not signed in on the device). */
    static void member(String phone) {
        login(phone);
        // Clearing the device database after login leaves the member on the server with no user
        // cached on the device.
        DbUtils.getInstance().deleteDbData();
    }

    /** Each case fills the fields with its values, taps submit and expects its last value as the toast. */
    static void expectToasts(Activity a, int submit, int[] fields, String[]... cases) throws Exception {
        // Each case holds one value per field plus the expected toast at index fields.length; a
        // shorter case fails with ArrayIndexOutOfBoundsException. Every field is set on every
        // case, so nothing carries over from the case before it.
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                type(a, fields[i], c[i]);
            }
            tap(a, submit);
            assertEquals(c[fields.length], ShadowToast.getTextOfLatestToast());
        }
    }

    /** Login screen, then its link to the register or forgot screen: asks a code for phone and submits the form. */
    private static Activity smsForm(int link, Class<? extends Activity> c, String phone, String pwd, boolean rightCode)
            throws Exception {
        Activity login = Robolectric.buildActivity(MySignInRegisterActivity.class).setup().get();
        tap(login, link);
        Activity a = next(login, c);
        type(a, R.id.et_phone, phone);
        tap(a, R.id.bt_obtain);
        // The code request must succeed before the form is filled, or the SMS lookup below finds
        // nothing.
        await(() -> "验证码已发送!".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> sent = server.filter("sms", "phone", phone);
        // The latest SMS to this phone holds the code to use.
        String code = sent.get(sent.size() - 1).getString("code");
        type(a, R.id.et_password, pwd);
        type(a, R.id.et_repetition, pwd);
        // The wrong code is the right one plus one, wrapped at six digits and zero-padded:
        // "999999" becomes "000000" and "012345" becomes "012346".
        type(a, R.id.et_Verification, rightCode ? code : String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        // Register and forgot-password forms use different submit buttons.
        tap(a, c == MyRegisterImmediatelyActivity.class ? R.id.bt_register : R.id.bt_submit);
        return a;
    }

    private static String password(String phone) {
        return server.find("members", "phone", phone).getString("password");
    }

    /** A1: from the My tab, log in; the user is kept, the push alias set and the tab shows the phone. */
    @Test
    public void logsInFromMyTab() throws Exception {
        member("13908000101");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TabHost host = (TabHost) main.get().findViewById(R.id.tab_host);
        // Tab 4 is the My tab whose login button is tapped below.
        host.setCurrentTab(4);
        // An await whose condition is already true gives pending work a chance to run after the
        // tab switch before the button is tapped.
        await(() -> true);
        tap(main.get(), R.id.login_btn);
        // The login screen is started for a result with request code 1 and is built from that same
        // intent.
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        Activity a = Robolectric.buildActivity(MySignInRegisterActivity.class, started.intent).setup().get();
        type(a, R.id.et_phone, "13908000101");
        type(a, R.id.et_password, "123456");
        tap(a, R.id.btn_login);
        await(a::isFinishing);
        assertEquals(a.getString(R.string.my_sign_dlcg), ShadowToast.getTextOfLatestToast());
        assertEquals("13908000101", DbUtils.getInstance().getCacheUser().getPhone());
        // The phone is also set as the push alias on login.
        assertEquals("13908000101", PushState.alias());
        assertFalse(storedPassword().contains("123456"));
        // Pausing and resuming the main screen makes the tab show the signed-in phone.
        main.pause().resume();
        assertTrue(texts(host).contains("13908000101"));
    }

    /** Login checks: empty phone, empty password, then a wrong password keeps the user signed out. */
    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() throws Exception {
        member("13908000102");
        MySignInRegisterActivity a = Robolectric.buildActivity(MySignInRegisterActivity.class).setup().get();
        // Empty phone is checked before empty password; each case yields its own string resource.
        expectToasts(a, R.id.btn_login, new int[]{R.id.et_phone, R.id.et_password},
                new String[]{"", "", a.getString(R.string.my_sign_sjbnwk)},
                new String[]{"13908000102", "", a.getString(R.string.my_sign_mmbnwk)});
        type(a, R.id.et_password, "654321");
        tap(a, R.id.btn_login);
        // The loading indicator going away marks the end of the login request; the screen stays
        // open and no user is cached.
        await(() -> !a.isShowLoadingUtil());
        assertFalse(a.isFinishing());
        assertNull(DbUtils.getInstance().getCacheUser());
    }

    /** A2: register with the SMS code the server sent. */
    @Test
    public void registersWithSmsCode() throws Exception {
        Activity a = smsForm(R.id.register_text, MyRegisterImmediatelyActivity.class, "13908000103", "abc123", true);
        await(a::isFinishing);
        assertEquals(a.getString(R.string.my_register_zccg), ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", password("13908000103"));
        // The code was sent with type "1" for registering, while resetting a password uses "2".
        assertEquals("1", server.filter("sms", "phone", "13908000103").get(0).getString("type"));
        // Registering does not sign the user in.
        assertNull(DbUtils.getInstance().getCacheUser());
    }

    /** A wrong SMS code registers nobody and leaves the screen open. */
    @Test
    public void wrongSmsCodeRegistersNobody() throws Exception {
        MyRegisterImmediatelyActivity a = (MyRegisterImmediatelyActivity) smsForm(R.id.register_text,
                MyRegisterImmediatelyActivity.class, "13908000104", "abc123", false);
        // The test waits for the request to end before checking that the screen is still open and
        // no member was created.
        await(() -> !a.isShowLoadingUtil());
        assertFalse(a.isFinishing());
        assertNull(server.find("members", "phone", "13908000104"));
    }

    /** A3: reset a forgotten password with the SMS code; the new one logs in. */
    @Test
    public void resetsForgottenPassword() throws Exception {
        member("13908000105");
        Activity a = smsForm(R.id.forget_text, MyForgetPasswordActivity.class, "13908000105", "newpw1", true);
        await(a::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpw1", password("13908000105"));
        assertEquals("2", server.filter("sms", "phone", "13908000105").get(0).getString("type"));
    }

    /** The checks of a register or forgot-password form, for bt_obtain and for the submit button. */
    private void checksSmsForm(Class<? extends Activity> c, int submit) throws Exception {
        Activity a = Robolectric.buildActivity(c).setup().get();
        String bad = a.getString(R.string.pwd_change_phone_rl);
        // The code button checks only the phone: empty, then "1390000010", which has ten digits.
        expectToasts(a, R.id.bt_obtain, new int[]{R.id.et_phone},
                new String[]{"", "手机号不能为空"}, new String[]{"1390000010", bad});
        String p = "13908000106";
        // Submit checks run in this order: phone empty, phone format ("12900000106" has eleven
        // digits but fails the format), password empty, password length ("12345"), repeat empty,
        // repeat mismatch, code empty.
        expectToasts(a, submit, new int[]{R.id.et_phone, R.id.et_password, R.id.et_repetition, R.id.et_Verification},
                new String[]{"", "", "", "", a.getString(R.string.my_sign_sjbnwk)},
                new String[]{"12900000106", "", "", "", bad},
                new String[]{p, "", "", "", a.getString(R.string.my_sign_mmbnwk)},
                new String[]{p, "12345", "", "", a.getString(R.string.my_register_lwsys)},
                new String[]{p, "123456", "", "", a.getString(R.string.my_forget_qrmmbwk)},
                new String[]{p, "123456", "123457", "", a.getString(R.string.my_forget_mmbyz)},
                new String[]{p, "123456", "123456", "", a.getString(R.string.my_forget_yzmbwk)});
        // The code button was only ever tapped with a bad phone, so no SMS may exist for p.
        assertTrue(server.filter("sms", "phone", p).isEmpty());
    }

    @Test
    public void registerChecksFields() throws Exception {
        checksSmsForm(MyRegisterImmediatelyActivity.class, R.id.bt_register);
    }

    @Test
    public void forgotPasswordChecksFields() throws Exception {
        checksSmsForm(MyForgetPasswordActivity.class, R.id.bt_submit);
    }

    /** A5: change the password from the settings, then log in again with the new one. */
    @Test
    public void changesPasswordThenLogsInAgain() throws Exception {
        login("13908000107");
        Activity settings = Robolectric.buildActivity(MySystemSettingActivity.class).setup().get();
        tap(settings, R.id.password);
        Activity a = next(settings, MyModifyPasswordActivity.class);
        type(a, R.id.pwdmod_original, "123456");
        type(a, R.id.pwdmod_new, "654321");
        type(a, R.id.pwdmod_repetition, "654321");
        tap(a, R.id.bt_confirm);
        await(a::isFinishing);
        // The server now holds the new password while the device preferences must not contain it,
        // and the cached user is cleared, so the user is signed out.
        assertEquals("654321", password("13908000107"));
        assertFalse(storedPassword().contains("654321"));
        assertNull(DbUtils.getInstance().getCacheUser());
        // After a change the login screen is opened, and the new password must work on it.
        Activity login = next(a, MySignInRegisterActivity.class);
        type(login, R.id.et_phone, "13908000107");
        type(login, R.id.et_password, "654321");
        tap(login, R.id.btn_login);
        await(login::isFinishing);
        assertEquals("13908000107", DbUtils.getInstance().getCacheUser().getPhone());
    }

    /** Change-password checks, then a wrong old password changes nothing. */
    @Test
    public void changePasswordChecksFieldsAndOldPassword() throws Exception {
        login("13908000108");
        Activity a = Robolectric.buildActivity(MyModifyPasswordActivity.class).setup().get();
        // Checks run in order: old empty, new empty, new too short, repeat empty, repeat mismatch,
        // and new equal to old.
        expectToasts(a, R.id.bt_confirm, new int[]{R.id.pwdmod_original, R.id.pwdmod_new, R.id.pwdmod_repetition},
                new String[]{"", "", "", a.getString(R.string.pwd_change_old_password_no_null)},
                new String[]{"123456", "", "", a.getString(R.string.pwd_change_new_password_no_null)},
                new String[]{"123456", "12345", "", a.getString(R.string.my_register_lwsys)},
                new String[]{"123456", "654321", "", a.getString(R.string.pwd_change_true_password_no_null)},
                new String[]{"123456", "654321", "654320", a.getString(R.string.pwd_change_two_dont_match)},
                new String[]{"123456", "123456", "123456", a.getString(R.string.pwd_change_new_old_consistent)});
        type(a, R.id.pwdmod_original, "111111");
        type(a, R.id.pwdmod_new, "654321");
        type(a, R.id.pwdmod_repetition, "654321");
        tap(a, R.id.bt_confirm);
        // The test waits until the latest dialog closes, which marks the end of the failed
        // request.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        // A wrong old password leaves the stored password unchanged and the user still signed in.
        assertEquals("123456", password("13908000108"));
        assertEquals("13908000108", DbUtils.getInstance().getCacheUser().getPhone());
    }
}
