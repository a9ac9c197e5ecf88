/*
 * Parcelable download request that writes url directly and writes each optional field as an int
 * flag, followed by the string when the field is present.
 */
package com.cynoro.cynoro2.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_DownloadRequest extends $AutoValue_DownloadRequest {

  AutoValue_DownloadRequest(
      String url,
      String contentDisposition,
      String mimetype) {
    super(url, contentDisposition, mimetype);
  }

  @Override
  public void writeToParcel (Parcel dest, int flags) {
    dest.writeString(url());
    // Flag 1 means null with nothing following, and flag 0 means a string follows; for example,
    // (url, null, "image/png") writes url, 1, 0, "image/png".
    if (contentDisposition() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(contentDisposition());
    }

    if (mimetype() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(mimetype());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<AutoValue_DownloadRequest> CREATOR
          = new Parcelable.Creator<AutoValue_DownloadRequest>() {
    @Override
    public AutoValue_DownloadRequest createFromParcel(Parcel in) {
      // Arguments are evaluated left to right, so each readInt is consumed just before its
      // optional readString, mirroring the write order; a 0 flag reads the string and any other
      // value gives null.
      return new AutoValue_DownloadRequest(
              in.readString(),
              in.readInt() == 0 ? in.readString() : null,
              in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_DownloadRequest[] newArray(int size) {
      return new AutoValue_DownloadRequest[size];
    }
  };

}
