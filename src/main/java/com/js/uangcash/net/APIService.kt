/*
 * Declares Retrofit endpoints that each post URL-encoded form fields and return a Call of
 * ResponseEntity. Every method takes a field map, and some add their own named fields on top.
 * Callers must enqueue or execute the returned Call to send the request.
 */
package com.js.uangcash.net

import com.js.sm.entity.BannerEntity
import com.js.sm.entity.ConfigBean
import com.js.sm.entity.Product
import com.js.sm.entity.ResponseEntity
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface APIService {
    @FormUrlEncoded
    @Headers("Content-Encoding:application/json;charset=UTF-8")
    @POST("app/creditmarket/device/config")
    fun config(@FieldMap params: HashMap<String, String>, @Field("confKey") confKey: String): Call<ResponseEntity<ArrayList<ConfigBean>>>


    @FormUrlEncoded
    @Headers("Content-Encoding:application/json;charset=UTF-8")
    @POST("app/creditmarket/login/register_nv")
    fun phoneReport(@FieldMap params: HashMap<String, String>, @Field("phone") phone: String): Call<ResponseEntity<String>>


    /**
     * order and products post to the same product/list path but send different extra fields. order
     * sends orderKey and orderType, while products sends type and orderCode.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding:application/json;charset=UTF-8")
    @POST("app/creditmarket/product/list")
    fun order(@FieldMap params: HashMap<String, String>, @Field("orderKey") orderKey: String, @Field("orderType") orderType: String): Call<ResponseEntity<ArrayList<Product>>>


    /**
     * launchReport and deviceReport send only the map fields.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding:application/json;charset=UTF-8")
    @POST("app/creditmarket/login/record")
    fun launchReport(@FieldMap params: HashMap<String, String>): Call<ResponseEntity<String>>

    @FormUrlEncoded
    @Headers("Content-Encoding:application/json;charset=UTF-8")
    @POST("app/creditmarket/device/report")
    fun deviceReport(@FieldMap params: HashMap<String, String>): Call<ResponseEntity<String>>


    @FormUrlEncoded
    @Headers("Content-Encoding:application/json;charset=UTF-8")
    @POST("app/creditmarket/product/list")
    fun products(@FieldMap params: HashMap<String, String>, @Field("type") type: String?, @Field("orderCode") orderCode: String?): Call<ResponseEntity<ArrayList<Product>>>

    @FormUrlEncoded
    @Headers("Content-Encoding:application/json;charset=UTF-8")
    @POST("app/creditmarket/ad_info/us_list")
    fun banner(@FieldMap params: HashMap<String, String>): Call<ResponseEntity<ArrayList<BannerEntity>>>
}
