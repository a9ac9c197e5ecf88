/*
 * Public type for a categories response that offers five string accessors, Parcelable support and
 * a static method returning the Gson adapter that maps the type to JSON.
 */
package com.cynoro.cynoro2.data;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public abstract class CategoriesResponseDto implements Parcelable {

    public abstract String id();

    /**
     * The adapter reads and writes the literal key "company_id", so keep it in step with this
     * annotation.
     */
    @SerializedName("company_id") public abstract String companyId();

    public abstract String active();

    @SerializedName("register_approved") public abstract String registerApproved();

    public abstract String categories();

    /**
     * Gson adapter used by the factory in AutoValueGson_CynoroAdapterFactory.
     */
    public static TypeAdapter<CategoriesResponseDto> typeAdapter(Gson gson) {
        return new $AutoValue_CategoriesResponseDto.GsonTypeAdapter(gson);
    }

}
