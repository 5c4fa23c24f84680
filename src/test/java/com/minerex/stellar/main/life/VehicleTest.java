/*
 * Covers the vehicle-service order form and the screens that list, add, edit and delete a member's
 * cars, all against the test server. Result-returning screens are opened on their own and their
 * results are fed back to the caller with Robolectric's receiveResult. Each test reads the server
 * tables afterwards ("cars", "carServices") to see what the screens sent. The form checks are
 * tested by submitting after each field in turn. The helper tick ticks one row of the service list
 * once that row has been laid out.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.bean.CarRecordDto;
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.bean.VehicleRecordDto;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L3 vehicle service order, L4 my vehicles. */
public class VehicleTest extends LifeTest {

    /** L3: grid 1, pick my car, tick two services, one photo; the order is stored and the cashier opens with it. */
    @Test
    public void l3OrdersVehicleServiceWithPhotos() throws Exception {
        UserInfoBean user = login("13907000201");
        // The car is put in the server table before the form opens, so the picker list shows it as
        // its first row.
        JSONObject car = new JSONObject().fluentPut("id", server.newId("car")).fluentPut("memberId", user.getId())
                .fluentPut("carNo", "浙B88888").fluentPut("carType", "轿车").fluentPut("color", "黑色");
        server.table("cars").add(car);
        VehicleServicesActivity a = fromGrid("13907000201", 1, VehicleServicesActivity.class);
        click(a.findViewById(R.id.add_vehicle));
        Intent pickCar = next(a, VehicleRecordActivitys.class);
        VehicleRecordActivitys list = start(VehicleRecordActivitys.class, pickCar);
        tap(list.findViewById(R.id.rv_list), 0, 0);
        // The picker runs as a separate activity, so its result code and intent are handed back to
        // the order form by hand, just as Android would on return.
        shadowOf(a).receiveResult(pickCar, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("浙B88888", text(a, R.id.add_vehicle));

        type(a, R.id.edt_location, "地下车库B2-18");
        tick(a, 0);
        tick(a, 2);
        // Ticking rows 0 and 2 sums their prices to 85.00.
        assertEquals("85.00", text(a, R.id.sum));
        type(a, R.id.edt_remark, "下午来");
        // photos adds one picture to the attachment list before paying.
        photos(a, a.findViewById(R.id.rcv_accrssory), 1);
        click(a.findViewById(R.id.line_pay));
        // Tapping pay both stores the order and starts the cashier, so the order can be looked up
        // right after.
        Intent cashier = next(a, CashierDeskActivity.class);

        JSONObject order = server.find("carServices", "memberId", user.getId());
        // The cashier receives the order number as its payment id, and the order stores the plate,
        // not a car id, in carId.
        assertEquals(order.getString("orderNum"), cashier.getStringExtra("extra_payid"));
        assertEquals("85.00", cashier.getStringExtra("extra_sum"));
        assertEquals(8, cashier.getIntExtra("extra_key", 0));
        assertEquals("浙B88888", order.getString("carId"));
        // Ticked rows are stored one above their position, each after a comma: rows 0 and 2 give
        // ",1,3".
        assertEquals(",1,3", order.getString("serviceType"));
        assertEquals("85.00", order.getString("amount"));
        assertEquals(1, order.getJSONArray("resourceRecordDtos").size());
    }

    /** L4: empty list, add a car with a photo (picked twice, one kept), see it listed, edit it, delete it. */
    @Test
    public void l4AddsEditsAndDeletesMyVehicle() throws Exception {
        UserInfoBean user = login("13907000202");
        // The list is kept in a controller so it can be paused and resumed later to show the new
        // car.
        ActivityController<VehicleRecordActivitys> ctl = Robolectric.buildActivity(VehicleRecordActivitys.class).setup();
        VehicleRecordActivitys list = ctl.get();
        click(list.findViewById(R.id.title_tv_right));
        AddVehicleActivity add = start(AddVehicleActivity.class, next(list, AddVehicleActivity.class));
        type(add, R.id.license_plate, "浙A12345");
        type(add, R.id.vehicle_models, "SUV");
        pick(add.findViewById(R.id.add_color), 1);
        type(add, R.id.call, "张先生");
        type(add, R.id.number, "13907000202");
        photos(add, add.findViewById(R.id.vehicle_photo), 1);
        // The same picker is used a second time, yet the stored car below must hold a single
        // photo.
        photos(add, add.findViewById(R.id.vehicle_photo), 1);
        click(add.findViewById(R.id.add_mvehicle));
        // The add screen reports success in a toast and then closes, so the toast is awaited
        // before the checks.
        await(() -> "添加车辆成功".equals(toast()));
        assertTrue(add.isFinishing());
        JSONObject car = server.find("cars", "memberId", user.getId());
        assertEquals("浙A12345", car.getString("carNo"));
        // Colour position 1 is stored by name, as is position 4 when the car is edited below.
        assertEquals("白色", car.getString("color"));
        assertEquals(1, car.getJSONArray("resourceRecordDtos").size());

        // The list is paused and resumed before the new car is awaited in it.
        ctl.pause().resume();
        await(() -> shown(list).contains("浙A12345"));
        // Row 0's list_edit child is tapped rather than the row itself, which opens the edit
        // screen.
        tap(list.findViewById(R.id.rv_list), 0, R.id.list_edit);
        UpdateVehicleActivity up = start(UpdateVehicleActivity.class, next(list, UpdateVehicleActivity.class));
        // The edit screen fills its fields after loading, so the old plate is awaited before it is
        // overwritten.
        await(() -> text(up, R.id.license_plate).equals("浙A12345"));
        type(up, R.id.license_plate, "浙A54321");
        pick(up.findViewById(R.id.add_color), 4);
        assertEquals("更新车辆成功", says(up.findViewById(R.id.add_mvehicle)));
        // These checks read the same object that server.find returned before the edit, so they
        // pass only if the update changed that row in place.
        assertEquals("浙A54321", car.getString("carNo"));
        assertEquals("蓝色", car.getString("color"));

        // The delete path is opened directly with the car id in the intent, without going through
        // the list.
        UpdateVehicleActivity del = start(UpdateVehicleActivity.class, new Intent().putExtra("carId", car.getString("id")));
        click(del.findViewById(R.id.delete));
        // dialog(null) handles the prompt that follows the delete tap, after which the deletion
        // toast is awaited.
        dialog(null);
        await(() -> "删除车辆成功".equals(toast()));
        assertNull(server.find("cars", "memberId", user.getId()));
    }

    /** A car handed to the form (its fields and photo) is saved with that photo. */
    @Test
    public void addVehicleKeepsTheGivenCar() throws Exception {
        UserInfoBean user = login("13907000205");
        CarRecordDto given = new CarRecordDto();
        given.setCarNo("浙E5");
        given.setColor("银色");
        given.setOwnerName("钱");
        given.setOwnerTel("13907000205");
        given.setResourceRecordDtos(Collections.singletonList(new ResourceRecordDtos(server.getBaseUrl() + "/files/seed-blue.png")));
        // The plate, colour, owner and photo come from the dto extra and the model from "cartype",
        // so the form can be saved without typing anything.
        AddVehicleActivity a = start(AddVehicleActivity.class, new Intent().putExtra("dto", given).putExtra("cartype", "轿车"));
        assertEquals("添加车辆成功", says(a.findViewById(R.id.add_mvehicle)));
        JSONObject car = server.find("cars", "memberId", user.getId());
        assertEquals("浙E5", car.getString("carNo"));
        // The stored photo keeps the URL it was given, with no new upload path.
        assertEquals(server.getBaseUrl() + "/files/seed-blue.png",
                car.getJSONArray("resourceRecordDtos").getJSONObject(0).getString("url"));
    }

    /** The order form wants a car, its place, a service and a remark, in that order. */
    @Test
    public void serviceFormChecksFields() throws Exception {
        login("13907000203");
        VehicleServicesActivity a = start(VehicleServicesActivity.class, null);
        View pay = a.findViewById(R.id.line_pay);
        assertEquals("请选择服务车辆!", says(pay));
        click(a.findViewById(R.id.add_vehicle));
        VehicleRecordDto car = new VehicleRecordDto();
        car.carNo = "浙C1";
        // A car is fed back as the picker's result without opening the list; only its plate is
        // set.
        shadowOf(a).receiveResult(next(a, VehicleRecordActivitys.class), 103, new Intent().putExtra("extra_key", car));
        assertEquals("请输入车辆位置", says(pay));
        type(a, R.id.edt_location, "门口");
        assertEquals("请选择洗车服务!", says(pay));
        tick(a, 1);
        assertEquals("请填写备注", says(pay));
        // The intent for the car picker was already taken by next, so any started activity left
        // here would have to be the cashier; there must be none.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The car form wants plate, model, colour, name and a valid phone, in that order. */
    @Test
    public void addVehicleFormChecksFields() throws Exception {
        UserInfoBean user = login("13907000204");
        AddVehicleActivity a = start(AddVehicleActivity.class, null);
        View save = a.findViewById(R.id.add_mvehicle);
        assertEquals("请输入车牌号码", says(save));
        type(a, R.id.license_plate, "浙D1");
        assertEquals("请选择车型", says(save));
        type(a, R.id.vehicle_models, "轿车");
        assertEquals("请选择颜色", says(save));
        pick(a.findViewById(R.id.add_color), 0);
        assertEquals("请输入称呼", says(save));
        type(a, R.id.call, "李");
        assertEquals("请输入联系电话", says(save));
        // "1390000" has only seven digits, so the phone-format message follows.
        type(a, R.id.number, "1390000");
        assertEquals(a.getString(R.string.pwd_change_phone_rl), says(save));
        // None of the saves above may have stored a car for this member.
        assertNull(server.find("cars", "memberId", user.getId()));
    }

    /** Ticks service item n (dictionary 12) of the order form. */
    private static void tick(VehicleServicesActivity a, int n) throws Exception {
        RecyclerView items = (RecyclerView) a.findViewById(R.id.service_lisetView);
        // Rows appear only once the service list is filled and laid out, and findViewByPosition
        // returns null until then, so row n is awaited first.
        await(() -> items.getLayoutManager().findViewByPosition(n) != null);
        items.getLayoutManager().findViewByPosition(n).findViewById(R.id.hub_cleaning).performClick();
    }
}
