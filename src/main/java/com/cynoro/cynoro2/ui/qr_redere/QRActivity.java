/*
 * Shows a full-screen barcode scanner. Each decoded result is either returned to the caller, or,
 * when the activity is launched with the "outlink" extra set to true, offered for opening in a
 * browser. The camera runs only between onResume and onPause.
 */
package com.cynoro.cynoro2.ui.qr_redere;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView scanner;
    private boolean outLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outLink = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras, or no "outlink" key, outLink stays false, so the default is to hand
            // the result back.
            outLink = extras.getBoolean("outlink");
        }
        scanner = new ZXingScannerView(this);
        setContentView(scanner);
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume, before the camera starts, so results are
        // delivered to this activity.
        scanner.setResultHandler(this);
        scanner.startCamera();
    }
    
    @Override
    public void handleResult(Result result) {
        // In outlink mode the activity stays open, and scanning continues only after a dialog
        // button calls resumeCameraPreview.
        if (outLink) {
            showResultDialog(result.getText());
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", result.getText());
        // The scanned text is in the "result" extra.
        setResult(RESULT_OK, intent);
        finish();
    }
    
    void showResultDialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("פתח את הקישור בדפדפן");
        builder.setMessage(message);
        builder.setPositiveButton("פתח", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String url = message;
                // Default to http when the scanned text has no scheme
                url = !url.startsWith("http://") && !url.startsWith("https://") ?
                        "http://" + url : url;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                // Resuming the preview lets scanning carry on when the user comes back from the
                // browser.
                scanner.resumeCameraPreview(QRActivity.this);
            }
        });
        builder.setNegativeButton("סגור", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                scanner.resumeCameraPreview(QRActivity.this);
                dialog.cancel();
            }
        });
        builder.show();
    }
}
