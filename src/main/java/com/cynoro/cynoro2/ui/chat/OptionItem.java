/*
 * Pairs a display label with an integer value; toString returns the label, so list widgets show
 * the text.
 */
package com.cynoro.cynoro2.ui.chat;

public class OptionItem {

    public final String text;
    public final int value;

    public OptionItem(String text, Integer value) {
        this.text = text;
        this.value = value;
    }

    @Override
    public String toString() {
        return text;
    }
}
