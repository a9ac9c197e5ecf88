/*
 * Gson factory that returns the categories or login adapter when the requested type is one of
 * those classes or a subclass, and returns null for any other type so Gson tries its other
 * factories.
 */
package com.cynoro.cynoro2.data;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@SuppressWarnings("unchecked")
public final class AutoValueGson_CynoroAdapterFactory extends CynoroAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // isAssignableFrom also matches subclasses, so a request for
        // AutoValue_CategoriesResponseDto gets this adapter too.
        if (CategoriesResponseDto.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) CategoriesResponseDto.typeAdapter(gson);
        }
        if (LoginResponseDto.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) LoginResponseDto.typeAdapter(gson);
        }
        return null;
    }

}
