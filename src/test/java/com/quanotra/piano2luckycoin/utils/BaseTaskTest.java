/*
 * Tests BaseTask.SimpleTask callbacks through a Task whose background result is its own parameter.
 * The recorder callback appends one line per call to events, so each test checks the exact order:
 * success then complete, fail then complete with null, nothing at all after a cancel, and a single
 * fail "Timeout" plus complete null when a timeout fires. Parameters equal to "wait" block on the
 * release latch until a test counts it down.
 */
package com.quanotra.piano2luckycoin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.quanotra.piano2luckycoin.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Count 1: a "wait" task blocks until the single countDown, or until interrupted.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    /**
     * onReport records nothing, so only success, fail and complete reach events.
     */
    private final TaskCallBack<Void, String> recorder = new TaskCallBack<Void, String>() {
        @Override
        public void onReport(Void aVoid) {
        }

        @Override
        public void onSuccess(String result) {
            events.add("success " + result);
        }

        @Override
        public void onFail(Throwable exception) {
            events.add("fail " + exception.getMessage());
        }

        @Override
        public void onComplete(String result) {
            events.add("complete " + result);
        }
    };

    /** Returns its parameter, fails with it when it starts with "fail", waits when it is "wait". */
    private class Task extends BaseTask.SimpleTask<String, String> {
        Task() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected String doInBackground(String... params) {
            if (params[0].equals("wait")) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // A distinct result, so a late value from an interrupted wait differs from any
                    // parameter.
                    return "interrupted";
                }
            }
            if (params[0].startsWith("fail")) {
                // The expected events show this message reaching onFail and completion getting
                // null, even though params[0] is returned below.
                fail(params[0]);
            }
            return params[0];
        }
    }

    private void finish(Task task) throws Exception {
        // Idles until the AsyncTask is FINISHED, so all callbacks posted back have run before the
        // assertions.
        Host.idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void successReachesTheCallback() throws Exception {
        Task task = new Task();
        task.setCallback(recorder);
        task.execute("done");
        finish(task);
        assertEquals(Arrays.asList("success done", "complete done"), events);
        assertTrue(task.isDone());
        assertFalse(task.isFailed());
    }

    @Test
    public void failureReportsTheErrorAndCompletesWithNull() throws Exception {
        Task task = new Task();
        task.setCallback(recorder);
        task.execute("failed here");
        finish(task);
        assertEquals(Arrays.asList("fail failed here", "complete null"), events);
        assertFalse(task.isRunning());
    }

    @Test
    public void aCancelledTaskTellsNothing() throws Exception {
        Task task = new Task();
        task.setCallback(recorder);
        task.execute("wait");
        // Cancelled while still blocked, so doInBackground has not yet returned; countDown then
        // lets it finish.
        task.cancel(false);
        release.countDown();
        finish(task);
        assertTrue(events.isEmpty());
    }

    @Test
    public void aTimeoutFailsOnceAndTheLateResultIsDropped() throws Exception {
        Task task = new Task();
        // The 100 is in milliseconds, matching the clock advance below.
        task.excuteWithTimeout(recorder, 100, "wait");
        // Advancing the main looper by 100 ms fires the timeout while the task is still blocked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("fail Timeout", "complete null"), events);
        // release is never counted down here, so the blocked call ends only through an interrupt;
        // the size check shows its late result adds no event.
        finish(task);
        assertEquals(2, events.size());
    }

    @Test
    public void aTimeoutOfAnotherTaskTellsThatTasksCallback() throws Exception {
        Task task = new Task();
        task.setCallback(recorder);
        // The first task is handed in as the callback, so the timeout reaches recorder through
        // that task's own callback.
        new Task().excuteWithTimeout(task, 100, "wait");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("fail Timeout", "complete null"), events);
        finish(task);
    }
}
