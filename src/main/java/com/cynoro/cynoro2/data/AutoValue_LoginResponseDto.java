/*
 * Parcelable login reply that writes apiMsg and then apiNum, and whose CREATOR reads them back in
 * that order.
 */
package com.cynoro.cynoro2.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_LoginResponseDto extends $AutoValue_LoginResponseDto {

    AutoValue_LoginResponseDto(
            String apiMsg,
            String apiNum) {
        super(apiMsg, apiNum);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are non-null, so no presence flags are written; a null read back would make
        // the constructor throw.
        dest.writeString(apiMsg());
        dest.writeString(apiNum());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoValue_LoginResponseDto> CREATOR
            = new Parcelable.Creator<AutoValue_LoginResponseDto>() {
        @Override
        public AutoValue_LoginResponseDto createFromParcel(Parcel in) {
            // The first readString becomes apiMsg and the second becomes apiNum, matching the
            // write order above.
            return new AutoValue_LoginResponseDto(
                    in.readString(),
                    in.readString());
        }

        @Override
        public AutoValue_LoginResponseDto[] newArray(int size) {
            return new AutoValue_LoginResponseDto[size];
        }
    };

}
