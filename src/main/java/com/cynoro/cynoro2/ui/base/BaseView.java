package com.cynoro.cynoro2.ui.base;

/**
 * Marker for the screens a presenter drives.
 */
public interface BaseView {
}
