/*
 * Retrofit interface whose two GET endpoints take their full URL per call. login yields an RxJava
 * Observable, while fetchCategories yields a Call that the sync jobs execute synchronously. The
 * card number is sent as "i" here and as "id" in login.
 */
package com.cynoro.cynoro2.api;

import com.cynoro.cynoro2.data.CategoriesResponseDto;
import com.cynoro.cynoro2.data.LoginResponseDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CynoroApi {

    @GET
    rx.Observable<LoginResponseDto> login(@Url String url, @Query("id") String cardNumber, @Query("secure_num") String securityNumber);

    @GET
    Call<List<CategoriesResponseDto>> fetchCategories(@Url String url, @Query("i") String cardNumber);
}
