package com.torvovio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torvovio.api.dto.ReqParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The pay library is called on the main thread only; a call from a worker thread is refused with a
 * warning, not a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class PayApiTest {

    @Test
    public void aCallFromAWorkerThreadIsRefusedWithAWarning() throws Exception {
        ReqParams params = new ReqParams();
        params.orderNo = "O-1";
        params.payData = "orderNo=O-1";
        params.payType = "1";
        params.payChannel = "ALI";
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread worker = new Thread(() -> PayApi.getInstance().toPay(params));
        worker.setUncaughtExceptionHandler((thread, error) -> failure.set(error));
        worker.start();
        worker.join();

        assertNull(failure.get());
        ShadowLooper.idleMainLooper();
        assertEquals("SDK初始化失败，请根据对接文档检查后再发起调用", ShadowToast.getTextOfLatestToast());
    }
}
