/*
 * Drives RequestUtils and AsyncRequest with a recording ResponseExecuter. Each callback appends
 * its name, its id and the current thread, so one list shows both order and threading. A first
 * request with an empty id holds the worker in onBeforeRequest on gate until the later requests
 * are queued. done is released when startrecord finishes. onResponseSuccess posts the id on
 * EventBus, and onEventMainThread receives it only once the main looper is idled.
 */
package com.dramerio.network;

import android.os.Looper;

import com.dramerio.entity.NvrFourChannelPlayBean;
import com.dramerio.entity.VideoBean;
import com.dramerio.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Requests leave the UI thread and run one after another; each answer reaches the executer under
 * the id it was sent with, and what the executer posts reaches onEventMainThread on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {

    /**
     * The worker thread writes these lists and the test thread reads them, hence the copy-on-write
     * lists.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();
    private final CountDownLatch gate = new CountDownLatch(1);
    private final CountDownLatch done = new CountDownLatch(1);
    private String delivered;
    private Thread deliveredOn;

    private final ResponseExecuter executer = new ResponseExecuter() {
        public void onBeforeRequest(String id) {
            record("before " + id);
            // Only the blocker has an empty id. Waiting here keeps the worker busy, so the later
            // requests are still queued when info is changed under them.
            if (id.isEmpty()) {
                try {
                    gate.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        public boolean onResponseSuccess(boolean status, String id) {
            record("success " + id);
            EventBus.getDefault().post(id);
            return false;
        }

        public boolean onResponseError(Throwable e, String errorResponse, String id) {
            record("error " + id);
            return false;
        }

        public boolean onFinishRequest(String id) {
            record("finish " + id);
            // startrecord is the last request queued, so its finish means the whole queue has run.
            if ("startrecord".equals(id)) {
                done.countDown();
            }
            return false;
        }
    };

    private void record(String call) {
        calls.add(call);
        threads.add(Thread.currentThread());
    }

    public void onEventMainThread(String id) {
        delivered = id;
        deliveredOn = Thread.currentThread();
    }

    @Test
    public void requestsRunInOrderOffTheUiThreadUnderTheirOwnIds() throws Exception {
        EventBus.getDefault().register(this);
        try {
            // Holds the worker until both requests below are queued and the shared info changed.
            RequestInfo blocker = new RequestInfo();
            blocker.requestId = "";
            blocker.executer = executer;
            RequestUtils.request(blocker, executer, new ResponseHandler(blocker));

            // One RequestInfo reused for two requests, as VideoPlayerModel does.
            RequestInfo info = new RequestInfo();
            info.executer = executer;
            info.requestId = "nvrfourchannelplay";
            info.list = Collections.singletonList(new NvrFourChannelPlayBean()); // offline: no play call
            RequestUtils.request(info, executer, new ResponseHandler(info));
            // Changing the shared info after the first submission must not change the id that
            // request reports. The expected list therefore shows the nvrfourchannelplay callbacks
            // for the first request and startrecord only for the second.
            info.requestId = "startrecord";
            info.videoBean = new VideoBean(); // no file path: fails without a call
            RequestUtils.request(info, executer, new ResponseHandler(info));
            gate.countDown();

            assertTrue(done.await(5, TimeUnit.SECONDS));
            // The blocker gets only before and finish, with no success or error between them.
            assertEquals(Arrays.asList("before ", "finish ",
                    "before nvrfourchannelplay", "success nvrfourchannelplay", "finish nvrfourchannelplay",
                    "before startrecord", "error startrecord", "finish startrecord"), calls);
            // A single thread across all callbacks shows that one worker ran the requests in turn.
            assertEquals(1, new HashSet<>(threads).size());
            assertNotEquals(Looper.getMainLooper().getThread(), threads.get(0));

            // The posted id is not delivered until the main looper runs, so delivery is deferred
            // to the main thread.
            assertNull(delivered);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("nvrfourchannelplay", delivered);
            assertEquals(Looper.getMainLooper().getThread(), deliveredOn);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void eachRequestAnswersItsOwnHandlerAlsoWhenItThrows() {
        RequestInfo first = new RequestInfo();
        first.executer = executer;
        first.requestId = "startrecord";
        first.videoBean = new VideoBean(); // no file path: fails without a call
        AsyncRequest request = new AsyncRequest(first, new ResponseHandler(first));
        RequestInfo second = new RequestInfo();
        second.executer = executer;
        second.requestId = "stoprecord";
        // This second request is built but never run. Building it must not redirect the first
        // request's answers to the second handler.
        new AsyncRequest(second, new ResponseHandler(second));
        // Calling run directly yields only the error callback, without before or finish, as the
        // expected list shows.
        request.run();
        first.videoBean = null; // a required bean missing: the call throws
        request.run();
        // Both runs report under startrecord: the one that fails and the one that throws.
        assertEquals(Arrays.asList("error startrecord", "error startrecord"), calls);
    }
}
