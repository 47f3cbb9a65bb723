/*
 * Routes app data between three stores. Translation history goes through TransDao, login data
 * comes from preferences, and time-length values go into TimeLengthStore. Network calls go through
 * ApiService as suspend functions that return BaseModel, so callers must run them in a coroutine.
 * Most fetches pass the result straight through, but fetchTimeLengthMode saves the returned time
 * length. authenticateDevice either saves or clears stored time depending on the server result.
 */
package com.solreto.wastrans.service.version1.model

import app.common.DeviceInfoUtils
import app.common.PreferenceUtils
import app.common.TimeLengthStore
import app.util.ApiService
import com.solreto.wastrans.WasTransApplication
import com.solreto.wastrans.bean.LoginModel
import com.solreto.wastrans.bean.TimeLengthMode
import com.solreto.wastrans.bean.TransLateModel
import com.solreto.wastrans.bean.SolretoDeviceAuthMode
import com.solreto.wastrans.core.model.BaseModel
import database.TransDao

/**
 * 描    述： 数据源
 */
class TransRepository(
    private val transDao: TransDao,
    private val apiService: ApiService,
) {

    fun clearSerialNumber(boxUuid: String?) {
        TimeLengthStore.getInstance().clearDeviceTime(boxUuid)
    }

    fun saveTimeLength(timeLengthMode: TimeLengthMode) {
        TimeLengthStore.getInstance().saveTimeLength(timeLengthMode)
    }

    fun getLoginModel() : LoginModel? {
        // Reads the object stored under these preference names. A missing entry gives null, while
        // an object of another type throws ClassCastException.
        return PreferenceUtils.getObject(
            WasTransApplication.getInstance(),
            "askSpName",
            "askLoginModel"
        ) as LoginModel?
    }

    fun saveTranslation(transLateModel: TransLateModel) {
        transDao.saveTrans(transLateModel)
    }

    fun getAllHistoryMsg(pageSize: Int) : List<TransLateModel> {
        // The DAO result is cast to the list type without a check; pageSize is passed through
        // unchanged.
        return transDao.getTransByMode(pageSize) as List<TransLateModel>
    }

    fun getMsgList(from: String, page: Int, pageSize: Int): List<TransLateModel> {
        return transDao.getPagedTrans(from, page, pageSize) as List<TransLateModel>
    }

    fun getHistoryMsg(from: String, page: Int, pageSize: Int) : List<TransLateModel> {
        return transDao.getPagedTransCopy(from, page, pageSize) as List<TransLateModel>
    }

    /**
     * 获取翻译结果
     */
    suspend fun fetchTranslation(
        requestUrl: String?,
        account: String?,
        token: String?,
        from: String?,
        to: String?,
        text: String?
    ): BaseModel<*>? {
        return apiService.translate(requestUrl, account, token, from, to, text)
    }

    /**
     * 获取资料
     */
    suspend fun fetchProfile(requestUrl: String?, account: String?, token: String?): BaseModel<*>? {
        return apiService.getProfile(requestUrl, account, token)
    }

    suspend fun fetchTimeLengthMode(requestUrl: String?, account: String?, token: String?, phoneImei: String?, version1:String?, version2:String?) : BaseModel<*>? {
        val model = apiService.getTimeLength(requestUrl, account, token, phoneImei, version1, version2)
        // Skipped for a null model. A data value of another type throws ClassCastException, so the
        // model is not returned then.
        model?.run {
            val timeLengthMode = data as TimeLengthMode
            // 保存时长
            saveTimeLength(timeLengthMode)
        }
        return model
    }

    suspend fun authenticateDevice(requestUrl: String?, account: String?, token: String?, boxSerial:String?, boxUuid: String?): BaseModel<*>? {
        // The phone identifier is the Android id, taken here rather than from the caller.
        val phoneImei: String = DeviceInfoUtils.getAndroidId()
        val baseModel = apiService.authDevice(requestUrl, phoneImei, account, token, boxSerial, boxUuid)
        baseModel?.run {
            // For example, result 1 saves serialNumInfo, and !! throws NullPointerException if it
            // is absent. Result 0, or any other value, takes the clear branch instead.
            if (result == 1) {
                val deviceAuthMode = this.data as SolretoDeviceAuthMode
                saveTimeLength(deviceAuthMode.serialNumInfo!!)
            } else {
                // Clears stored device time for the key passed in, which here is the requestUrl
                // value.
                clearSerialNumber(requestUrl)
            }
        }
        // The model is returned unchanged whichever branch ran. A null model skips both branches.
        return baseModel
    }

    suspend fun fetchAuthInfo(requestUrl: String?, account: String?, token: String?, boxUuid: String?, mtype: String?): BaseModel<*>? {
        return apiService.getAuthInfo(requestUrl, account, token, boxUuid, mtype)
    }

    suspend fun fetchDeviceInfo(requestUrl: String?, boxId: Int, mType: String?, account: String?, token: String?): BaseModel<*>? {
        return apiService.getDeviceInfo(requestUrl, boxId, mType, account, token)
    }

    suspend fun fetchMsgPage(requestUrl: String?, flxwCount: String?, page: String?, account: String?, token: String?, boxId: Int, size: Int): BaseModel<*>? {
        return apiService.getMsgPage(requestUrl, flxwCount, page, account, token, boxId, size)
    }
}
