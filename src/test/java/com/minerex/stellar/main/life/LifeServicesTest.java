/*
 * Covers three life-tab entries: paging the medical products, booking a housekeeping service and
 * opening the booking, and the closed quick-recharge cell with the web page for home appliances.
 * Screens are reached through grid(), which taps a cell of the launcher's life tab and returns the
 * intent it started. open() and next() then build that screen, while the server tables are read
 * back to check what was stored. Each test signs in with its own phone number.
 */
package com.minerex.stellar.main.life;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.main.qualitylife.QualityLifeDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L11 medical products, L12 housekeeping, L15 quick recharge and the home-appliance page. */
public class LifeServicesTest extends LifeServiceScreens {
    /**
     * Category id that the medical goods rows carry; browsesMedicine counts rows by it and
     * compares the list size against that count.
     */
    private static final String MEDICAL = "f2b7836d596ddb0801596ddf1b410002";

    /** L11: the medical products, paged; a tapped row opens that product, also after a second page is loaded or a refresh. */
    @Test
    public void browsesMedicine() throws Exception {
        // Adds copies of goods row g4, which keep its category, until the category holds 21 rows:
        // with 3 present it adds med3 to med20. That is one more than the 20-row first page, so a
        // second page must be loaded; with 21 or more present, nothing is added.
        for (int i = server.filter("goods", "categoryId", MEDICAL).size(); i <= 20; i++) {
            JSONObject g = server.find("goods", "id", "g4").clone();
            g.put("id", "med" + i);
            g.put("goodsName", "药品 " + i);
            server.table("goods").add(g);
        }
        login("13903000711");
        MedicalDrugsActivity m = open(grid(8), MedicalDrugsActivity.class);
        RecyclerView rv = m.mRecyclerView;
        // The first page holds exactly 20 rows.
        await(() -> m.adapter.getData().size() == 20);
        assertTrue(texts(rv).contains("产地:江苏苏州"));
        // Scrolling to the last row triggers the load of the next page.
        rv.scrollToPosition(19);
        await(() -> m.adapter.getData().size() > 20);
        tapRow(rv, 0, 0);
        // The first line of a row's texts is the product name, which is used to find the goods id
        // expected in the detail intent.
        String name = texts(rv.findViewHolderForAdapterPosition(0).itemView).split("\n")[0];
        Intent detail = started();
        assertEquals(QualityLifeDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.find("goods", "goodsName", name).getString("id"), detail.getStringExtra("goodsRecordId"));

        // A pull to refresh starts again from the first page, so the next load-more brings no row twice.
        m.onRefresh();
        await(() -> m.adapter.getData().size() == 20);
        // settle() lets the refresh finish before scrolling, so the load-more that follows starts
        // from page two.
        settle();
        rv.scrollToPosition(19);
        await(() -> m.adapter.getData().size() > 20);
        // The list must end with exactly the category's rows: fewer would mean a page was skipped,
        // more would mean a duplicated row.
        assertEquals(server.filter("goods", "categoryId", MEDICAL).size(), m.adapter.getData().size());
    }

    /** L12: book a housekeeping service, then my bookings and one of them. */
    @Test
    public void booksHousekeeping() throws Exception {
        UserInfoBean me = login("13903000712");
        HouseServiceActivity h = open(grid(9), HouseServiceActivity.class);
        pick(h.findViewById(R.id.service_type), 1);
        assertEquals("*费用120元", text(h, R.id.service_hint));
        pick(h.findViewById(R.id.parking_lot), 0);
        type(h, R.id.et_name, "王五");
        type(h, R.id.et_contacts, "13903000712");
        type(h, R.id.et_address, "东区2幢301");
        click(h.findViewById(R.id.indoor_time));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = (DatePicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        // Tomorrow is picked so the appointment lies in the future.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> text(h, R.id.indoor_time).length() > 0);
        String time = text(h, R.id.indoor_time);
        click(h.findViewById(R.id.submission));
        // Submitting opens the booking records, shows the success toast and finishes the booking
        // form.
        HouseServiceRecordActivity r = next(HouseServiceRecordActivity.class);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(h.isFinishing());
        // The first booking stored for this member is the one just made.
        JSONObject row = server.filter("houseKeeps", "submitterId", me.getId()).get(0);
        assertEquals("2", row.getString("serveType"));
        assertEquals(time, row.getString("appointmentTime"));

        await(() -> texts(r.mRecyclerView).contains("东区2幢301"));
        tapRow(r.mRecyclerView, 0, 0);
        HouseServiceDetailsActivity d = next(HouseServiceDetailsActivity.class);
        await(() -> text(d, R.id.et_name).equals("王五"));
        String shown = texts(d.getWindow().getDecorView());
        // The details must show the chosen service name, the phone and the exact time string that
        // was stored.
        assertTrue(shown, shown.contains("深度保洁") && shown.contains("13903000712") && shown.contains(time));
    }

    /** L15: quick recharge is not open yet; the home-appliance page, started by intent, survives having no network. */
    @Test
    public void quickRechargeAndHomeBuy() throws Exception {
        login("13903000716");
        // Grid cell 6 starts no screen and only shows the under-construction toast.
        assertNull(grid(6));
        assertEquals("正在建设中，敬请期待。。。", ShadowToast.getTextOfLatestToast());

        HomeBuyActivity b = Robolectric.buildActivity(HomeBuyActivity.class).setup().get();
        WebView web = (WebView) b.findViewById(R.id.home_web);
        assertEquals("https://www.suning.com", shadowOf(web).getLastLoadedUrl());
        // A host-lookup error is fed to the page's WebViewClient, and the activity must neither
        // finish nor lose its title.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_NAME_NOT_RESOLVED", "https://www.suning.com");
        await(() -> true);
        assertFalse(b.isFinishing());
        assertEquals("家电团购", text(b, R.id.titlebar_tv));
    }
}
