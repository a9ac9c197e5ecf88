package com.cynoro.cynoro2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cynoro.cynoro2.common.PrefsStore;
import com.evernote.android.job.JobManager;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import clubserver.ClubServer;

import timber.log.Timber;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's Robolectric tests: the replacement club server with its seed data before each
 * test, and a fresh JobManager and log tree for each test's application.
 */
public abstract class AppTestSupport {

    protected ClubServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for every test, so seed data one test changes never reaches the next.
        server = ClubServer.start();
    }

    /** Also lets ButterKnife's click debouncing, which is shared by all views, enable clicks again. */
    @After
    public void dropJobManager() throws Exception {
        // Pending main-looper work runs first, so no posted job callback reaches the destroyed
        // manager.
        shadowOf(Looper.getMainLooper()).idle();
        // JobManager is a process-wide singleton and destroy is private; without this the next
        // test's application would reuse this manager and its requests.
        Method destroy = JobManager.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(JobManager.instance());
        // Each test's application plants a new DebugTree in onCreate, so without this the trees
        // would pile up.
        Timber.uprootAll();
    }

    protected static PrefsStore store() {
        return CynoroApplication.get(RuntimeEnvironment.getApplication()).component().getPrefsStore();
    }

    /** Runs the main looper, and its clock, until the condition holds or about ten seconds pass. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // At most 400 rounds of 50 ms looper time and 25 ms sleep: 20 s on the looper clock, about
        // 10 s of real time.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
