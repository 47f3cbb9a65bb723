/*
 * Records how long each translation mode was used, stores the records in the local database,
 * uploads them, and turns the server's reply into usage limits. recordUse marks a start.
 * flushUseLog turns the elapsed time into a record, saves it on the executor and calls
 * checkUploadThresholds, which uploads once the stored totals reach the configured count or time.
 * The limit entries in the upload reply are saved in preferences, and resolveLimit reads them back
 * through toLimitUseBean to decide whether the next use is blocked. callCount and serialUseCount
 * are shared across all of these limit checks.
 */
package app.bluetooth.ui;

import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LimitUseBean;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.UploadUseLoggingResultMode;
import com.solreto.wastrans.bean.UseLoggingModel;
import com.solreto.wastrans.bean.UseLoggingTotalModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo;

import app.common.AsyncExecutor;
import app.common.DeviceInfoUtils;
import app.common.PreferenceUtils;
import app.common.TimeLengthStore;
import app.config.ApiUrls;
import app.network.ServerRequestManager;
import database.TransDao;
import com.solreto.wastrans.login.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统一管理使用时长/使用次数的记录与上报。
 * <p>职责：</p>
 * <ul>
 *   <li>{@link #recordUse(int, boolean)} / {@link #flushUseLog()}：记录本次使用起始/结束并写入本地数据库；</li>
 *   <li>{@link #resolveLimit(int, boolean)}：根据当前模式解析限次配置，返回 {@link LimitUseBean}；</li>
 *   <li>{@link #checkUploadThresholds(String)} / {@link #uploadUseLogsAsync(String, boolean)}：累计超阈值或手动触发时上报服务器。</li>
 * </ul>
 * 所有写库/上报均切换到后台线程，避免阻塞主线程。
 */
public class UseLoggingManager {
    /**
     * A single shared instance holds the pending start time, the mode and the counters.
     */
    private static UseLoggingManager INSTANCE = new UseLoggingManager();
    private String tag = UseLoggingManager.class.getSimpleName();
    /**
     * Incremented by each online resolveLimit call; exceedsCountLimit compares it with an entry's
     * counts and resets it to 0 when it goes over.
     */
    private long callCount = 0;
    /**
     * Raised each time a status-1 entry passes the count test, and compared with that entry's
     * maxCounts.
     */
    private long serialUseCount = 0;
    /**
     * Start of the current use in milliseconds; 0 means nothing is pending, and flushUseLog then
     * returns early.
     */
    private long lastUseTime;
    private int useMode;
    private boolean headsetMode;
    /**
     * The defaults are 100 records and 600,000 ms (10 minutes), and preference values override
     * both.
     */
    private long uploadCountThreshold = 100;
    private long uploadTimeThreshold = 10 * 60 * 1000;
    private TransDao loggingDb;
    /**
     * Serializes uploads that run inline on background threads.
     */
    private final Object uploadLock = new Object();

    public static UseLoggingManager getInstance() {
        return INSTANCE;
    }

    //region 数据存储

    private TransDao getLoggingDb() {
        // Created lazily on first use and reused afterwards.
        if (loggingDb == null)
            loggingDb = new TransDao(WasTransApplication.getInstance());
        return loggingDb;
    }

    private String getConnectedDeviceSerial() {
        String connectedImei = "";
        // Returns an empty string when no device is connected; otherwise the stored serial is
        // normalized, for example "AA:BB:CC" becomes "aabbcc", which is the form the serial limit
        // keys are looked up by.
        if (MainService.connectedDevice != null) {
            String serialNumber = PreferenceUtils.getString("askSpName", "sp_save_success_check_imei_ble_device");
            if (!TextUtils.isEmpty(serialNumber))
                connectedImei = serialNumber.toLowerCase().replace(":", "");
        }
        return connectedImei;
    }

    private String getDeviceAddressSerial() {
        String connectedImei = "";
        // The same normalization is applied to the address of the connected Bluetooth device.
        if (BluetoothDeviceInfo.Companion.getConnectedDevice() != null) {
            String saveAddress = BluetoothDeviceInfo.Companion.getConnectedDevice().getAddress();
            if (TextUtils.isEmpty(saveAddress))
                connectedImei = saveAddress;
            else
                connectedImei = saveAddress.toLowerCase().replace(":", "");

        }
        return connectedImei;
    }

    private LoginModel getLoginModel() {

        return ((LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "askLoginModel"));
    }

    /**
     * A null entry gives a fresh bean. Status 0 blocks outright. Status 1 blocks when callCount
     * exceeds the entry's counts; otherwise serialUseCount is raised and blocks once it passes
     * maxCounts. Example: with counts 3, the fourth online resolveLimit call blocks and callCount
     * returns to 0. Other statuses only copy the fields.
     */
    private LimitUseBean toLimitUseBean(UploadUseLoggingResultMode.LimitedUseDTO dto) {
        LimitUseBean result = new LimitUseBean();
        if (dto == null)
            return result;
        result.setLimitUseMaxTime(dto.getIntervalTime());
        int limitType = dto.getStatus();
        result.setIsLimitUseType(limitType);
        result.setMaxCounts(dto.getMaxCounts());
        if (limitType == 0) {
            result.setCurrentDisEnable(true);
        } else if (limitType == 1) {
            if (exceedsCountLimit(dto.getCounts()))
                result.setCurrentDisEnable(true);
            else {
                serialUseCount++;
                if (serialUseCount > result.getMaxCounts()) {
                    result.setCurrentDisEnable(true);
                }
            }
        }
        return result;
    }

    /**
     * Account and serial entries are stored under keys that include their keys value, so several
     * can coexist, while the device entry has one fixed key that each reply replaces; an absent
     * entry leaves the previous saved value in place.
     */
    private void saveLimitedUse(UploadUseLoggingResultMode resultMode) {
        UploadUseLoggingResultMode.LimitedUseDTO limitedAccount = resultMode.getAccount();
        UploadUseLoggingResultMode.LimitedUseDTO limitedSerialNum = resultMode.getSerialNum();
        UploadUseLoggingResultMode.LimitedUseDTO limitedDeviceSerial = resultMode.getDeviceSerial();

        if (limitedAccount != null)
            PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_limited_use_account_" + limitedAccount.getKeys(), limitedAccount);
        if (limitedSerialNum != null)
            PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_limited_use_serial_num_" + limitedSerialNum.getKeys(), limitedSerialNum);
        if (limitedDeviceSerial != null)
            PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_limited_use_device_serial", limitedDeviceSerial);
    }

    /**
     * Looked up by uid, so it only finds an entry that was saved with a matching keys value.
     */
    private LimitUseBean getAccountLimit() {
        LimitUseBean result = new LimitUseBean();
        LoginModel loginModel = getLoginModel();
        if (loginModel == null)
            return result;
        int uid = loginModel.getUid();
        return toLimitUseBean((UploadUseLoggingResultMode.LimitedUseDTO) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_limited_use_account_" + uid));
    }

    private LimitUseBean getSerialLimit(String serialNum) {
        if (TextUtils.isEmpty(serialNum))
            return new LimitUseBean();
        return toLimitUseBean((UploadUseLoggingResultMode.LimitedUseDTO) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_limited_use_serial_num_" + serialNum));
    }

    private LimitUseBean getDeviceLimit() {
        return toLimitUseBean((UploadUseLoggingResultMode.LimitedUseDTO) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_limited_use_device_serial"));
    }

    /**
     * Only logged-in users whose online time is not valid get a serial limit, checking the stored
     * device serial first and then the Bluetooth address.
     */
    private LimitUseBean getCurrentLimit() {
        LoginModel loginModel = getLoginModel();
        if (loginModel != null && !TimeLengthStore.getInstance().isOnlineTimeValid())
            if (MainService.connectedDevice != null) {
                return getSerialLimit(getConnectedDeviceSerial());
            } else if (BluetoothDeviceInfo.Companion.getConnectedDevice() != null) {
                return getSerialLimit(getDeviceAddressSerial());
            }
        return new LimitUseBean();
    }

    /**
     * A limit of 0 or below disables the test.
     */
    private boolean exceedsCountLimit(long limit) {
        if (limit > 0 && callCount > limit) {
            callCount = 0;
            return true;
        }
        return false;
    }

    /**
     * Offline use returns a fresh bean and leaves callCount untouched. Otherwise the device entry,
     * then the account entry, then the serial entry for the mode are checked, and the first
     * blocked one wins. Type 1 uses the stored device serial, and types 4 to 6 use the Bluetooth
     * address.
     */
    public LimitUseBean resolveLimit(int type, boolean offlineEnable) {
        LimitUseBean result = new LimitUseBean();
        if (offlineEnable)
            return result;
        callCount++;
        LimitUseBean deviceLimit = getDeviceLimit();
        if (deviceLimit != null && deviceLimit.isCurrentDisEnable())
            return deviceLimit;
        LimitUseBean accountLimit = getAccountLimit();
        if (accountLimit != null && accountLimit.isCurrentDisEnable())
            return accountLimit;
        if (type == 3)
            return getCurrentLimit();
        if (type == 1)
            return getSerialLimit(getConnectedDeviceSerial());
        if (type == 4 || type == 5 || type == 6)
            return getSerialLimit(getDeviceAddressSerial());
        return result;
    }
    //endregion

    //region 上传使用日志

    public void recordUse(int type, boolean headsetPlay) {
        // Calling this again before flushUseLog restarts the timing, so only the later start is
        // logged.
        lastUseTime = System.currentTimeMillis();
        useMode = type;
        this.headsetMode = headsetPlay;
    }

    /**
     * Example with the default thresholds: 100 stored records, or 600,000 ms of total time,
     * trigger a forced upload even if the other total is lower.
     */
    private void checkUploadThresholds(String macAddress) {
        UseLoggingTotalModel totalUse = getLoggingDb().getUseLoggingTotal();
        if (totalUse != null) {
            long uploadCount = PreferenceUtils.getLongWithDefault("askSpName", "sp_logging_upload_counts", uploadCountThreshold);
            long uploadTimePeriod = PreferenceUtils.getLongWithDefault("askSpName", "sp_logging_upload_time_period", uploadTimeThreshold);
            if (totalUse.getTotalCount() >= uploadCount || totalUse.getTotalTime() >= uploadTimePeriod)
                uploadUseLogsAsync(macAddress, true);
        }
    }


    /**
     * postUseLogs blocks on the network, so calls from the main thread are moved to the executor.
     * Other threads run it inline while holding the upload lock.
     */
    public void uploadUseLogsAsync(String macAddress, boolean forceUpload) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // flushUseLog reaches this path from its executor task, off the main thread, so that
            // upload runs inline under the lock.
            synchronized (uploadLock) {
                uploadUseLogs(macAddress, forceUpload);
            }
        } else {
            AsyncExecutor.getInstance().getExecutor().submit(new Runnable() {
                public void run() {
                    uploadUseLogs(macAddress, forceUpload);
                }
            });
        }
    }

    private void uploadUseLogs(String macAddress, boolean forceUpload) {
        String useLoggingModels = "";
        try {
            // Without force, the datas field is empty, but the request still goes out and its
            // reply still refreshes the saved limits.
            if (forceUpload) {
                List<UseLoggingModel> listUseLogging = getLoggingDb().getUploadUseLogging();
                if (listUseLogging != null && listUseLogging.size() > 0) {
                    Gson gson = new Gson();
                    useLoggingModels = gson.toJson(listUseLogging);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the same normalization as the serial limit lookups.
        if (!TextUtils.isEmpty(macAddress))
            macAddress = macAddress.toLowerCase().replace(":", "");
        postUseLogs(new ServerRequestManager.ResultCallback() {
            @Override
            public void onResult(Object result) {
                handleUploadResult((UploadUseLoggingResultMode) result);
            }

            private void handleUploadResult(UploadUseLoggingResultMode resultMode) {
                if (resultMode != null) {
                    saveLimitedUse(resultMode);
                    //上传成功后删除本地使用日志记录
                    // Local logs are cleared only for forced uploads that got a non-null reply.
                    // Failed or unsuccessful requests keep them for the next attempt.
                    if (forceUpload)
                        clearLocalLogs();
                }
            }

        }, useLoggingModels, macAddress);
    }

    /**
     * execute blocks until the response arrives. The callback runs only on HTTP success with
     * non-null data, and any exception is printed and swallowed.
     */
    private void postUseLogs(ServerRequestManager.ResultCallback callback, String useLoggingModels, String macAddress) {
        try {
            OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();


            LoginModel loginModel = getLoginModel();

            //设置请求表单
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("deviceSerial", DeviceInfoUtils.getAndroidId());
            formBuilder.add("serialNum", (!TextUtils.isEmpty(macAddress) ? macAddress + "" : ""));
            formBuilder.add("uid", loginModel == null ? "" : loginModel.getUid() + "");
            formBuilder.add("datas", !TextUtils.isEmpty(useLoggingModels) ? useLoggingModels + "" : "");
            // Every upload uses the fixed type=1 query.
            String url = ApiUrls.uploadUsageByModelUrl + "?type=1";

            Type type = new TypeToken<BaseModel<UploadUseLoggingResultMode>>() {
            }.getType();
            Response response = client.newCall(new Request.Builder().post(formBuilder.build()).url(url).build()).execute();
            if (response.isSuccessful()) {
                String json = response.body().string();
                BaseModel result = new Gson().fromJson(json, type);
                if (result != null && result.getData() != null)
                    callback.onResult(result.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearLocalLogs() {
        getLoggingDb().clearUseLogging();
    }
    //endregion

    //region 计算使用时长

    public synchronized void flushUseLog() {
        // Returns when no start is recorded; the reset at the end makes a second flush do nothing.
        if (lastUseTime <= 0)
            return;
        UseLoggingModel useLoggingModel = new UseLoggingModel();
        long spendTime = System.currentTimeMillis() - lastUseTime;
        // 用 <= 0 兜底，避免时钟回拨时出现负值
        if (spendTime <= 0)
            spendTime = 1000;
        // This initial value is overwritten in every branch below.
        int modelName = 3;
        String macAddress = null;
        // Mode-to-record mapping, for example: mode 5 with headset gives 6 with the Bluetooth
        // address serial; mode 1 gives 7, or 8 with headset, using the stored device serial; an
        // unknown mode gives 1 with a null serial.
        if (useMode == 3) {
            modelName = 1;
            if (headsetMode) modelName = 2;
        } else if (useMode == 4) {
            modelName = 3;
            macAddress = getDeviceAddressSerial();
        } else if (useMode == 5) {
            modelName = 4;
            if (headsetMode) modelName = 6;
            macAddress = getDeviceAddressSerial();
        } else if (useMode == 6) {
            modelName = 5;
            macAddress = getDeviceAddressSerial();
        } else if (useMode == 1) {
            modelName = 7;
            if (headsetMode) modelName = 8;
            macAddress = getConnectedDeviceSerial();
        } else {
            modelName = 1;
        }

        LoginModel loginModel = getLoginModel();


        useLoggingModel.setModelName(modelName);
        useLoggingModel.setUseTimeLength(spendTime);
        useLoggingModel.setUid(loginModel == null ? "" : loginModel.getUid() + "");
        useLoggingModel.setSerialNum(macAddress);
        useLoggingModel.setCreateTime(System.currentTimeMillis());
        useLoggingModel.setDeviceSerial(DeviceInfoUtils.getAndroidId());

        // The copy is needed so the anonymous Runnable can capture it.
        String finalMacAddress = macAddress;
        // The save and the threshold check run in one executor task, so the new record is already
        // stored when the totals are read.
        AsyncExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                getLoggingDb().saveUseLogging(useLoggingModel);
                checkUploadThresholds(finalMacAddress);
            }
        });
        // Reset right away, before the background save finishes, so a new recordUse can begin
        // immediately.
        lastUseTime = 0;
    }
    //endregion

}
