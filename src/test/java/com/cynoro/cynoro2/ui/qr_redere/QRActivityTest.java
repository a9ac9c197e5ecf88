package com.cynoro.cynoro2.ui.qr_redere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cynoro.cynoro2.AppTestSupport;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.lang.reflect.Constructor;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QRActivityTest extends AppTestSupport {

    private static Result scanned(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    /** Hands a scanned code over the way ZXingScannerView does: it drops its handler, then calls it. */
    private static void handOver(QRActivity qr, String text) throws Exception {
        View scanner = ((ViewGroup) qr.findViewById(android.R.id.content)).getChildAt(0);
        Constructor<?> handOver = Class.forName(ZXingScannerView.class.getName() + "$1")
                .getDeclaredConstructor(ZXingScannerView.class, Result.class);
        handOver.setAccessible(true);
        ((Runnable) handOver.newInstance(scanner, scanned(text))).run();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scanIsReturnedToTheCaller() {
        QRActivity qr = Robolectric.buildActivity(QRActivity.class).setup().get();
        qr.handleResult(scanned("http://127.0.0.1:18457/event/17"));

        assertTrue(qr.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        assertEquals("http://127.0.0.1:18457/event/17", shadowOf(qr).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void outlinkOffersToOpenWithAScheme() throws Exception {
        QRActivity qr = Robolectric.buildActivity(QRActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRActivity.class).putExtra("outlink", true)).setup().get();
        String[][] cases = {{"club.example/event/17", "http://club.example/event/17"},
                {"https://club.example/x", "https://club.example/x"}};
        for (String[] scan : cases) {
            handOver(qr, scan[0]);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            Intent open = shadowOf(qr).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(scan[1], open.getDataString());
        }
        assertFalse(qr.isFinishing());

        handOver(qr, "club.example");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(qr).getNextStartedActivity());

        handOver(qr, "club.example/event/18");
        AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, next);
        assertTrue(next.isShowing());
    }
}
