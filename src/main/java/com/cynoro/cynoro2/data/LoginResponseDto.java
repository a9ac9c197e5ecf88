/*
 * Login reply that holds a message and a numeric code as strings; status() maps the code to a
 * Status whose resId gives the string resource to display for it.
 */
package com.cynoro.cynoro2.data;

import android.os.Parcelable;

import com.cynoro.cynoro2.R;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public abstract class LoginResponseDto implements Parcelable {

  public abstract String apiMsg();

  public abstract String apiNum();

  public Status status() {
    long status;
    // The code is parsed as a long, and any non-numeric text becomes -5, which no branch matches,
    // so "abc" ends as UNKNOWN.
    try {
      status = Long.parseLong(apiNum());
    } catch (NumberFormatException ignore) {
      status = -5;
    }

    // Any non-negative code counts as ACTIVE, for example "0" or "42"; -1 to -4 map to specific
    // failures, and anything below -4 falls through to UNKNOWN.
    if (status >= 0) {
      return Status.ACTIVE;
    } else if (status == -1) {
      return Status.CREDENTIALS_NO_MATCH;
    } else if (status == -2) {
      return Status.NOT_ACTIVE;
    } else if (status == -3) {
      return Status.MAX_USE;
    } else if (status == -4) {
      return Status.NOT_EXIST;
    }

    return Status.UNKNOWN;
  }

  public static TypeAdapter<LoginResponseDto> typeAdapter(Gson gson) {
    return new $AutoValue_LoginResponseDto.GsonTypeAdapter(gson);
  }

  public enum Status {
    ACTIVE {
      @Override public int resId() {
        return R.string.status_active;
      }
    },
    NOT_ACTIVE {
      @Override public int resId() {
        return R.string.status_not_active;
      }
    },
    CREDENTIALS_NO_MATCH {
      @Override public int resId() {
        return R.string.status_credentials_no_match;
      }
    },
    MAX_USE {
      @Override public int resId() {
        return R.string.status_max_use;
      }
    },
    NOT_EXIST {
      @Override public int resId() {
        return R.string.status_not_exist;
      }
    },
    UNKNOWN {
      @Override public int resId() {
        return R.string.status_unknown;
      }
    };

    /**
     * Each constant returns its own resource id, so a new constant must implement resId.
     */
    public abstract int resId();
  }

}
