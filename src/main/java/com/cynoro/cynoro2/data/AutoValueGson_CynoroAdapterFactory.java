package com.cynoro.cynoro2.data;

import com.google.gson.c.a_2;
import com.google.gson.f;
import com.google.gson.s;

@SuppressWarnings("unchecked")
public final class AutoValueGson_CynoroAdapterFactory extends CynoroAdapterFactory {

    @Override
    public <T> s<T> create(f gson, a_2<T> type) {
        // Matches on the raw class, so subclasses of a DTO also get its adapter.
        Class<? super T> rawType = type.a();
        if (CategoriesResponseDto.class.isAssignableFrom(rawType)) {
            return (s<T>) CategoriesResponseDto.typeAdapter(gson);
        }
        if (LoginResponseDto.class.isAssignableFrom(rawType)) {
            return (s<T>) LoginResponseDto.typeAdapter(gson);
        }
        // Null tells Gson this factory does not handle the type, so other factories are tried.
        return null;
    }

}
