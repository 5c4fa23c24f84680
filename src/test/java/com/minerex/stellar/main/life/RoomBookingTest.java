/*
 * Exercises the room-reservation form against the test server, with every date given as days from
 * today. One test books two rooms and checks the stored booking. One seeds a full booking to show
 * that its days lose the room type and that an overlapping booking is refused on the server. One
 * submits the form step by step until every field and date check has spoken. The helper day builds
 * the date text that the stored fields are compared with.
 */
package com.minerex.stellar.main.life;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** L5 room reservation for a time range. */
public class RoomBookingTest extends LifeTest {

    /** L5: grid 2, dates, a room type offered for them, two rooms, arrival, contact; the booking is stored. */
    @Test
    public void l5ReservesRoomsForRange() throws Exception {
        InternalBookingActivity a = fromGrid("13906000301", 2, InternalBookingActivity.class);
        // date takes days from today and an hour; the booking here runs from day 30 to day 32.
        date(a.findViewById(R.id.start_time), 30, 0);
        date(a.findViewById(R.id.end_time), 32, 0);
        pick(a.findViewById(R.id.house_type), 0);
        assertEquals("标准间", text(a, R.id.house_type));
        // Room count position 1 is stored as roomNum "2", just as room type position 0 is stored
        // as "1".
        pick(a.findViewById(R.id.house_amount), 1);
        date(a.findViewById(R.id.latest_time), 30, 20);
        type(a, R.id.user_name, "赵六");
        type(a, R.id.user_phone, "13906000301");
        assertEquals("提交成功!", says(a.findViewById(R.id.confirm_submission)));
        // After a successful submit the form closes itself.
        assertTrue(a.isFinishing());

        JSONObject b = server.find("roomReservations", "contactsTel", "13906000301");
        assertEquals("1", b.getString("roomType"));
        assertEquals("2", b.getString("roomNum"));
        assertEquals(day(30), b.getString("reserveStartTime"));
        assertEquals(day(32), b.getString("reserveEndTime"));
        // Only the last arrival time keeps the hour: date(…, 30, 20) above becomes day(30) + "
        // 20:00".
        assertEquals(day(30) + " 20:00", b.getString("lastArrivalTime"));
    }

    /** Both big-bed rooms are booked for days 60-62: those days offer no big-bed room, and a booking made
     *  with the room list of other days is refused on the server where it overlaps. */
    @Test
    public void overlappingReservationIsRefused() throws Exception {
        login("13906000302");
        // Both big-bed rooms are taken from day 60 to day 62; the seeded row has no contactsTel,
        // so it never shows up in this member's filter below.
        server.table("roomReservations").add(new JSONObject().fluentPut("roomType", "2").fluentPut("roomNum", "2")
                .fluentPut("reserveStartTime", day(60)).fluentPut("reserveEndTime", day(62)));

        InternalBookingActivity full = start(InternalBookingActivity.class, null);
        // Days 62 to 63 share day 62 with the seeded booking, which counts as an overlap.
        date(full.findViewById(R.id.start_time), 62, 0);
        date(full.findViewById(R.id.end_time), 63, 0);
        pick(full.findViewById(R.id.house_type), 1);
        // Position 1 still reads as the standard room, so on these days the room-type list has no
        // big-bed entry.
        assertEquals("标准间", text(full, R.id.house_type));

        // A second form loads its room types for days 63 to 64, when the big-bed room is free.
        InternalBookingActivity a = start(InternalBookingActivity.class, null);
        date(a.findViewById(R.id.start_time), 63, 0);
        date(a.findViewById(R.id.end_time), 64, 0);
        pick(a.findViewById(R.id.house_type), 1);
        assertEquals("大床房", text(a, R.id.house_type));
        pick(a.findViewById(R.id.house_amount), 0);
        // Moving the start back to day 61 keeps the room list loaded for day 63, so the form still
        // offers the big-bed room and only the server can refuse it.
        date(a.findViewById(R.id.start_time), 61, 0);
        date(a.findViewById(R.id.latest_time), 61, 20);
        type(a, R.id.user_name, "钱七");
        type(a, R.id.user_phone, "13906000302");
        // The refusal arrives as the network-error text; the form stays open and nothing is stored
        // for this phone.
        assertEquals("网络异常,请稍后再试", says(a.findViewById(R.id.confirm_submission)));
        assertFalse(a.isFinishing());
        assertTrue(server.filter("roomReservations", "contactsTel", "13906000302").isEmpty());

        // With the start back on day 63, the same form and the same room list now submit; the end
        // is still day 64.
        date(a.findViewById(R.id.start_time), 63, 0);
        date(a.findViewById(R.id.latest_time), 63, 20);
        assertEquals("提交成功!", says(a.findViewById(R.id.confirm_submission)));
        List<JSONObject> mine = server.filter("roomReservations", "contactsTel", "13906000302");
        assertEquals(day(63), mine.get(0).getString("reserveStartTime"));
    }

    /** Every field is asked for in order, then the dates are checked against today and each other. */
    @Test
    public void bookingFormChecksFields() throws Exception {
        login("13906000303");
        InternalBookingActivity a = start(InternalBookingActivity.class, null);
        View submit = a.findViewById(R.id.confirm_submission);
        // Empty fields are reported one at a time in form order, before any date is compared.
        assertEquals("请选择开始时间", says(submit));
        date(a.findViewById(R.id.start_time), 90, 0);
        assertEquals("请选择结束时间", says(submit));
        date(a.findViewById(R.id.end_time), 91, 0);
        assertEquals("请选择房型", says(submit));
        pick(a.findViewById(R.id.house_type), 0);
        assertEquals("请选择房间数量", says(submit));
        pick(a.findViewById(R.id.house_amount), 0);
        assertEquals("请选择最晚到店时间", says(submit));
        date(a.findViewById(R.id.latest_time), 90, 20);
        assertEquals("请输入联系人", says(submit));
        type(a, R.id.user_name, "孙");
        assertEquals("请输入联系电话", says(submit));
        type(a, R.id.user_phone, "139");
        assertEquals(a.getString(R.string.pwd_change_phone_rl), says(submit));
        type(a, R.id.user_phone, "13906000303");
        // Day -1 is yesterday, so the start lies before now.
        date(a.findViewById(R.id.start_time), -1, 0);
        assertEquals("开始时间不能小于当前时间！", says(submit));
        date(a.findViewById(R.id.start_time), 90, 0);
        date(a.findViewById(R.id.end_time), -1, 0);
        assertEquals("结束时间不能小于当前时间！", says(submit));
        date(a.findViewById(R.id.end_time), 91, 0);
        // A start on day 92 with the end on day 91 makes the end earlier than the start.
        date(a.findViewById(R.id.start_time), 92, 0);
        assertEquals("结束时间不能小于开始时间！", says(submit));
        date(a.findViewById(R.id.start_time), 90, 0);
        // An arrival on day 92 at 20:00 falls after the end on day 91.
        date(a.findViewById(R.id.latest_time), 92, 20);
        assertEquals("最晚到店时间不能大于结束时间！", says(submit));
        // Day 0 at hour 0 is midnight today, which is already past, so the arrival is before now.
        date(a.findViewById(R.id.start_time), 0, 0);
        date(a.findViewById(R.id.latest_time), 0, 0);
        assertEquals("最晚到店时间不能小于当前时间！", says(submit));
        // None of the failed submits may have stored a booking for this phone.
        assertTrue(server.filter("roomReservations", "contactsTel", "13906000303").isEmpty());
    }

    /** today + days as the screen shows a date */
    private static String day(int days) {
        // Calendar.getInstance uses the default time zone and the current time; adding to
        // DAY_OF_MONTH rolls over month and year ends, and a negative count goes back in time.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Only the date is formatted, so for example day(0) gives today as yyyy-MM-dd with no time
        // part.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
