/*
 * Declares the app server's form-encoded POST calls as Retrofit suspend functions. Each parameter
 * becomes a form field under its @Field name, and the reply is read by Gson into a BaseModel
 * wrapping that call's bean. Retrofit leaves out form fields whose argument is null, so a missing
 * uid or token drops that field instead of sending an empty value. The Int fields, product,
 * pageNum and pageSize, are always sent. getAuthInfo posts the app's versionCode and appType to
 * checkLastedVersion and returns an AppUpdateMode. getTimeLength returns the TimeLengthMode whose
 * online, offline and per-headset records TimeLengthStore keeps.
 */
package app.util

import app.config.ApiUrls
import com.solreto.wastrans.bean.AppUpdateMode
import com.solreto.wastrans.bean.PurchaseHistoryMode
import com.solreto.wastrans.bean.QueryBindingInfoMode
import com.solreto.wastrans.bean.RemoveBindingMode
import com.solreto.wastrans.bean.SolretoDeviceAuthMode
import com.solreto.wastrans.bean.TimeLengthMode
import com.solreto.wastrans.core.model.BaseModel
import com.solreto.wastrans.login.okhttp.OkHttpUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The app server's device and account calls that TransRepository makes, on the shared OkHttp
 * client. Paths are relative to ApiUrls.baseUrl.
 */
interface ApiService {

    /** Redeems an exchange card code for the device. */
    @FormUrlEncoded
    @POST("model/m3/tansExchange")
    suspend fun translate(@Field("uid") uid: String?, @Field("token") token: String?, @Field("lang") lang: String?,
                          @Field("pinNum") pinNum: String?, @Field("serialNum") serialNum: String?,
                          @Field("model") model: String?): BaseModel<Any>?

    @FormUrlEncoded
    @POST("model/m3/queryBindingInfo")
    suspend fun getProfile(@Field("uid") uid: String?, @Field("token") token: String?,
                           @Field("lang") lang: String?): BaseModel<QueryBindingInfoMode>?

    @FormUrlEncoded
    @POST("model/m3/getTimeLength")
    suspend fun getTimeLength(@Field("uid") uid: String?, @Field("token") token: String?, @Field("lang") lang: String?,
                              @Field("serialNum") serialNum: String?, @Field("deviceSerial") deviceSerial: String?,
                              @Field("version") version: String?): BaseModel<TimeLengthMode>?

    @FormUrlEncoded
    @POST("authHeadsetSerialNum")
    suspend fun authDevice(@Field("serialNum") serialNum: String?, @Field("deviceSerial") deviceSerial: String?,
                           @Field("uid") uid: String?, @Field("token") token: String?, @Field("lang") lang: String?,
                           @Field("customer_tag") customerTag: String?): BaseModel<SolretoDeviceAuthMode>?

    @FormUrlEncoded
    @POST("checkLastedVersion")
    suspend fun getAuthInfo(@Field("versionCode") versionCode: String?, @Field("token") token: String?,
                            @Field("uid") uid: String?, @Field("lang") lang: String?,
                            @Field("appType") appType: String?): BaseModel<AppUpdateMode>?

    /** Unbinds the headset from the account. */
    @FormUrlEncoded
    @POST("model/m3/removeBinding")
    suspend fun getDeviceInfo(@Field("serialNum") serialNum: String?, @Field("product") product: Int,
                              @Field("uid") uid: String?, @Field("token") token: String?,
                              @Field("lang") lang: String?): BaseModel<RemoveBindingMode>?

    /** One page of the device's purchase history. */
    @FormUrlEncoded
    @POST("model/m3/purchaseHistory")
    suspend fun getMsgPage(@Field("uid") uid: String?, @Field("token") token: String?, @Field("lang") lang: String?,
                           @Field("serialNum") serialNum: String?, @Field("deviceSerial") deviceSerial: String?,
                           @Field("pageNum") pageNum: Int, @Field("pageSize") pageSize: Int): BaseModel<PurchaseHistoryMode>?

    companion object {
        // Every call builds a new Retrofit instance and proxy, so callers should keep the returned
        // ApiService rather than call create per request. The relative paths resolve against
        // baseUrl, and Retrofit refuses to build unless baseUrl ends with "/". Requests run on the
        // shared OkHttp client, with whatever interceptors and timeouts it has.
        fun create(): ApiService = Retrofit.Builder()
            .baseUrl(ApiUrls.baseUrl)
            .client(OkHttpUtils.getInstance().okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
