/*
 * Hides the soft keyboard for a given view. The InputMethodManager is looked up once from the
 * Application context when the helper is constructed, and hideKeyboard reuses it on every call.
 */
package com.cynoro.cynoro2.common;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {

    private final InputMethodManager inputMethodManager;

    public KeyboardHelper(Application context) {
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideKeyboard(final View view) {
        // The view supplies only its window token, and flags 0 requests no extra conditions.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
