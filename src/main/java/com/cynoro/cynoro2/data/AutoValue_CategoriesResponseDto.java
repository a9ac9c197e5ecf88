/*
 * Concrete categories response that also implements Parcelable: writeToParcel writes the five
 * strings in field order, and CREATOR reads them back in the same order into a new instance.
 */
package com.cynoro.cynoro2.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_CategoriesResponseDto extends $AutoValue_CategoriesResponseDto {

    AutoValue_CategoriesResponseDto(
            String id,
            String companyId,
            String active,
            String registerApproved,
            String categories) {
        super(id, companyId, active, registerApproved, categories);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, companyId, active, registerApproved, categories must match the
        // readString calls in createFromParcel; reordering either side silently swaps values.
        dest.writeString(id());
        dest.writeString(companyId());
        dest.writeString(active());
        dest.writeString(registerApproved());
        dest.writeString(categories());
    }

    @Override
    public int describeContents() {
        // Returns 0, which reports no special objects such as file descriptors in the parcel.
        return 0;
    }

    public static final Parcelable.Creator<AutoValue_CategoriesResponseDto> CREATOR
            = new Parcelable.Creator<AutoValue_CategoriesResponseDto>() {
        @Override
        public AutoValue_CategoriesResponseDto createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so each readString lines up with the field
            // written in the same position.
            return new AutoValue_CategoriesResponseDto(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString());
        }

        @Override
        public AutoValue_CategoriesResponseDto[] newArray(int size) {
            return new AutoValue_CategoriesResponseDto[size];
        }
    };

}
