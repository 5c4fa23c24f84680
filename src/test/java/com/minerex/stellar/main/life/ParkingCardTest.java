/*
 * Drives the parking-card screens against the test server through the shared life-screen helpers.
 * The first test fills the application form and follows the new card from the record list to its
 * details and then to the cashier. The second test submits the form with one more field filled at
 * each step. The third opens the details screen directly with cards built in code. After each
 * action the server tables are read to check what the screens sent, and each intent taken by next
 * is used to open the following screen.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.bean.ParkCardRecordData;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** L6 parking card: apply, my applications, one of them and its payment. */
public class ParkingCardTest extends LifeTest {

    /** L6: grid 3, the form; the list shows lot and card names; the details pay through the cashier. */
    @Test
    public void l6AppliesListsAndPays() throws Exception {
        ParkingCardActivity a = fromGrid("13905000401", 3, ParkingCardActivity.class);
        type(a, R.id.et_car, "浙A66666");
        pick(a.findViewById(R.id.et_color), 2);
        type(a, R.id.et_name, "周八");
        type(a, R.id.et_contacts, "13905000401");
        type(a, R.id.et_address, "3栋1201");
        pick(a.findViewById(R.id.parking_lot), 1);
        // Card-type position 1 shows its price in the label, and that price comes back below as
        // the stored total.
        pick(a.findViewById(R.id.card_type), 1);
        assertEquals("季卡   (560.00元)", text(a, R.id.card_type));
        type(a, R.id.vehicle_models, "轿车");
        assertEquals("停车卡办理申请提交成功！", says(a.findViewById(R.id.submission)));
        // login gives the member whose id the stored card is looked up by, so the lookup finds a
        // row only if the submit tap above reached the server.
        UserInfoBean user = login("13905000401");
        JSONObject card = server.find("parkingCards", "memberId", user.getId());
        // Picks are stored one above their position: parking lot and card type, both picked at
        // position 1, come back as "2".
        assertEquals("2", card.getString("parkingLot"));
        assertEquals("2", card.getString("cardType"));
        assertEquals("560.00", card.getString("totalAmount"));
        // The colour, picked at position 2, is stored as its name and not as a number.
        assertEquals("红色", card.getString("color"));

        // next takes the intent the form started after submitting, and start opens the record list
        // with it.
        ParkCardRecordActivity list = start(ParkCardRecordActivity.class, next(a, ParkCardRecordActivity.class));
        // The list fills only after its data arrives, so its text is awaited before lot, card type
        // and name are matched in that order.
        await(() -> shown(list).contains("浙A66666"));
        assertTrue(shown(list).matches("(?s).*地下停车场.*季卡.*周八.*"));
        tap(list.findViewById(R.id.rv_list), 0, 0);
        ParkCardDetailsActivity d = start(ParkCardDetailsActivity.class, next(list, ParkCardDetailsActivity.class));
        assertTrue(shown(d).contains("地下停车场"));
        assertEquals("560.00", text(d, R.id.sum));
        click(d.findViewById(R.id.line_pay));
        Intent cashier = next(d, CashierDeskActivity.class);
        // The payment record is found by the card id and must carry the same 560.00; its serial
        // number is what the cashier receives as extra_payid.
        JSONObject pay = server.find("payRecords", "foreignId", card.getString("id"));
        assertEquals("4", pay.getString("payType"));
        assertEquals("560.00", pay.getString("payAmount"));
        assertEquals(pay.getString("serialNo"), cashier.getStringExtra("extra_payid"));
        assertEquals("560.00", cashier.getStringExtra("extra_sum"));
        assertEquals(4, cashier.getIntExtra("extra_key", 0));
    }

    /** Each field is asked for in form order; nothing is sent until all pass. */
    @Test
    public void applicationFormChecksFields() throws Exception {
        UserInfoBean user = login("13905000402");
        ParkingCardActivity a = start(ParkingCardActivity.class, null);
        View submit = a.findViewById(R.id.submission);
        assertEquals("车牌号码不能为空", says(submit));
        type(a, R.id.et_car, "浙A1");
        assertEquals("颜色不能为空", says(submit));
        pick(a.findViewById(R.id.et_color), 0);
        assertEquals("姓名不能为空", says(submit));
        type(a, R.id.et_name, "吴");
        assertEquals("联系电话不能为空", says(submit));
        // "123" is not empty but is not a valid phone, so the phone-format message comes before
        // the address check.
        type(a, R.id.et_contacts, "123");
        assertEquals(a.getString(R.string.pwd_change_phone_rl), says(submit));
        type(a, R.id.et_contacts, "13905000402");
        assertEquals("用户地址不能为空", says(submit));
        type(a, R.id.et_address, "1栋");
        assertEquals("停车场不能为空", says(submit));
        pick(a.findViewById(R.id.parking_lot), 0);
        assertEquals("停车卡类型不能为空", says(submit));
        pick(a.findViewById(R.id.card_type), 0);
        assertEquals("车型不能为空", says(submit));
        // Every submit above stopped at a check, so no card may exist for this member.
        assertNull(server.find("parkingCards", "memberId", user.getId()));
    }

    /** Only a submitted card ("1") offers online payment; a reviewed one ("2") shows the other bar. */
    @Test
    public void payButtonOnlyForSubmittedCard() throws Exception {
        login("13905000403");
        // Index matches status: only index 0 ("1") may show line_pay and only index 1 ("2") may
        // show bottom_pay_rl; "3" and "4" show neither bar.
        String[] status = {"1", "2", "3", "4"};
        for (int i = 0; i < status.length; i++) {
            ParkCardRecordData card = new ParkCardRecordData();
            card.setId("pc-s" + i);
            card.setStatus(status[i]);
            card.setTotalAmount("200.00");
            // The card is handed over in the intent extra alone, so no server record is needed for
            // the details screen to choose its bar.
            ParkCardDetailsActivity d = start(ParkCardDetailsActivity.class,
                    new Intent().putExtra("parkCardRecordDatas", card));
            assertEquals(i == 0, d.findViewById(R.id.line_pay).isShown());
            assertEquals(i == 1, d.findViewById(R.id.bottom_pay_rl).isShown());
        }
    }
}
