package com.cynoro.cynoro2.data;

import android.os.Parcelable;

import com.google.gson.a.c_2;
import com.google.gson.f;
import com.google.gson.s;

public abstract class CategoriesResponseDto implements Parcelable {

    public abstract String id();

    @c_2(a = "company_id") public abstract String companyId();

    public abstract String active();

    @c_2(a = "register_approved") public abstract String registerApproved();

    public abstract String categories();

    /**
     * Gson adapter used by the factory in AutoValueGson_CynoroAdapterFactory.
     */
    public static s<CategoriesResponseDto> typeAdapter(f gson) {
        return new $AutoValue_CategoriesResponseDto.GsonTypeAdapter(gson);
    }

}
