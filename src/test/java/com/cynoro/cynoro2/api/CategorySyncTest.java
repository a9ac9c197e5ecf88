/*
 * Checks the category sync task and daily job against the test club server and its seed data. Each
 * test starts from what CynoroApplication scheduled at startup. run executes a tag's pending
 * request through android-job's common execution path, and the tests then compare the tags in the
 * preference store and the daily requests still planned. The first test covers success for both.
 * The second covers no stored card, two cards with the member's categories set to null, and a
 * stopped server.
 */
package com.cynoro.cynoro2.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynoro.cynoro2.AppTestSupport;
import com.cynoro.cynoro2.CynoroApplication;
import com.evernote.android.job.DailyJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.google.gson.JsonNull;

import java.util.Arrays;
import java.util.HashSet;

import clubserver.ClubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CategorySyncTest extends AppTestSupport {

    private static final String JOB = CynoroApplication.SYNC_JOB_TAG;
    private static final String TASK = CynoroApplication.SYNC_TASK_TAG;

    /** Runs the tag's pending request as android-job's platform service does. */
    private static Job.Result run(String tag) {
        // Takes the first pending request for the tag and throws if none is planned, so a consumed
        // request must be scheduled again first.
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
        JobProxy.Common common = new JobProxy.Common(Robolectric.setupService(PlatformJobService.class), new JobCat("test"), request.getJobId());
        // getPendingRequest(true, true) fetches the request as the platform service would before
        // it executes it.
        return common.executeJobRequest(common.getPendingRequest(true, true), null);
    }

    /**
     * Re-creates both requests that a run consumes. Here the daily window runs from one to two
     * hours after midnight, unlike the app's.
     */
    private static void scheduleAgain() {
        new JobRequest.Builder(TASK).startNow().build().schedule();
        DailyJob.schedule(new JobRequest.Builder(JOB), 3_600_000L, 7_200_000L);
    }

    private static boolean logged(String message) {
        // The log message must match exactly.
        return ShadowLog.getLogs().stream().anyMatch(item -> message.equals(item.msg));
    }

    @Test
    public void bothSyncsStoreTheServersCategories() {
        // Startup planned exactly one daily request.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(JOB).size());
        store().setCardNumber("1001");
        store().setTags("1,2");
        // Stored tags 1,2 against server categories 2,3 leave 2 and 3.
        assertEquals(Job.Result.SUCCESS, run(TASK));
        assertEquals(new HashSet<>(Arrays.asList("2", "3")), store().getTags());

        store().setTags("1,2");
        run(JOB);
        assertEquals(new HashSet<>(Arrays.asList("2", "3")), store().getTags());
        // The daily job logs the difference: 1 to delete and 3 to add.
        assertTrue(logged("categoriesToDelete: [1]"));
        assertTrue(logged("categoriesToAdd: [3]"));
        assertEquals("a successful daily run is planned again", 1, JobManager.instance().getAllJobRequestsForTag(JOB).size());
    }

    @Test
    public void missingCardDoesNothingAndBadAnswersChangeNothing() {
        // With no card number stored, the task succeeds and leaves the tags empty.
        assertEquals(Job.Result.SUCCESS, run(TASK));
        assertTrue(store().getTags().isEmpty());

        store().setTags("1,2");
        // Gives member 1001 null categories, so its reply no longer carries a usable list.
        server.member("1001").add("categories", JsonNull.INSTANCE);
        String[] cards = {"4242", "1001"};
        for (String card : cards) {
            store().setCardNumber(card);
            scheduleAgain();
            // Each card must fail and leave the stored tags 1,2 as they were.
            assertEquals(Job.Result.FAILURE, run(TASK));
            run(JOB);
            assertTrue("a cancelled daily job is not planned again", JobManager.instance().getAllJobRequestsForTag(JOB).isEmpty());
            assertEquals(new HashSet<>(Arrays.asList("1", "2")), store().getTags());
        }

        // With the server stopped, the task fails on the request itself and the tags still stay
        // unchanged.
        ClubServer.stop();
        scheduleAgain();
        assertEquals(Job.Result.FAILURE, run(TASK));
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), store().getTags());
    }
}
