/*
 * Public download request type; create builds one, throwing NullPointerException for a null url
 * while accepting a null disposition and MIME type.
 */
package com.cynoro.cynoro2.data;

import android.os.Parcelable;

public abstract class DownloadRequest implements Parcelable {

  public abstract String url();

  public abstract String contentDisposition();

  public abstract String mimetype();

  public static DownloadRequest create(String url, String contentDisposition, String mimetype) {
    return new AutoValue_DownloadRequest(url, contentDisposition, mimetype);
  }

}
