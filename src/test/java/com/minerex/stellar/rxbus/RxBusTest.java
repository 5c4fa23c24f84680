/*
 * Checks RxBus delivery by event class. A subscriber registered for CashierDeskFinishBus receives
 * posts of that class only, and nothing more once it is unregistered with its observable.
 */
package com.minerex.stellar.rxbus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;

public class RxBusTest {

    @Test
    public void postReachesTheReceiverRegisteredUnderItsClassUntilUnregistered() {
        final List<Object> got = new ArrayList<>();
        Observable<CashierDeskFinishBus> o = RxBus.getInstance().register(CashierDeskFinishBus.class);
        o.subscribe(new Action1<CashierDeskFinishBus>() {
            @Override
            public void call(CashierDeskFinishBus bus) {
                got.add(bus);
            }
        });
        // A String post must not reach this subscriber, which leaves a count of one after the next
        // post.
        RxBus.getInstance().post("another event");
        RxBus.getInstance().post(new CashierDeskFinishBus());
        assertEquals(1, got.size());

        RxBus.getInstance().unregister(CashierDeskFinishBus.class, o);
        RxBus.getInstance().post(new CashierDeskFinishBus());
        assertEquals(1, got.size());
    }
}
