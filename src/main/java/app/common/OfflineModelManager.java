/*
 * Keeps the list of translation language models that support offline use and decides, from
 * per-model flags in shared preferences, whether enough of them are unzipped to translate offline.
 * The eager singleton fills the list once in its constructor by parsing the language JSON with
 * Gson. Later calls read that list together with flags keyed by each model's flag code.
 * refreshSelectedModels repairs the stored left and right model choices so both point at unzipped
 * models. setServiceEnabled forwards the offline switch to the main service when one exists.
 */
package app.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.service.MainService;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OfflineModelManager {
    /**
     * Built when the class is first loaded, and the constructor loads models at once, so the
     * application instance and the language JSON must already be reachable at that moment.
     */
    public static OfflineModelManager instance = new OfflineModelManager();
    /**
     * Holds only TranslateLanModel entries whose isSupportOffline is true; the list is raw-typed,
     * so readers cast each element.
     */
    public ArrayList models = new ArrayList();

    public OfflineModelManager() {
        init();
    }

    public static OfflineModelManager getInstance() {
        return instance;
    }

    public final void init() {
        loadModels();
    }

    /**
     * The size check makes loading run once: a second call on a filled list adds nothing, so
     * entries are never duplicated.
     */
    public final void loadModels() {
        if (models == null || models.size() == 0) {
            // This local list shadows the field; it receives every parsed model, and only the
            // offline-capable ones are copied into the field below.
            ArrayList<TranslateLanModel> models = new ArrayList<>();
            // Loads the language JSON lazily when no other code has loaded it yet.
            if (LanguageNameUtil.languageJson == null) {
                LanguageNameUtil.loadLanguageJson(WasTransApplication.getInstance());
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // TranslateLanModel objects rather than untyped maps.
            Type t = new TypeToken<ArrayList<TranslateLanModel>>() {
            }.getType();
            models = gson.fromJson(LanguageNameUtil.languageJson, t);
            for (TranslateLanModel model : models) {
                if (model.isSupportOffline()) {
                    this.models.add(model);
                }
            }
        }
    }


    /**
     * 模型是否解压缩成功
     */
    public boolean isUnzipped() {
        // Reads one global flag, which counts as false when the key has never been written.
        return PreferenceUtils.getBoolean("askSpName", "sp_offline_unzip_success_new_1_config", false);
    }

    /**
     * 模型是否解压成功且离线时长有效
     */
    public boolean isOfflineReady() {
        boolean unzipSuccess = PreferenceUtils.getBoolean("askSpName", "sp_offline_unzip_successconfig", false);
        // Both the unzip flag and the time check from TimeLengthStore must hold; either one false
        // makes the result false.
        boolean timeValid = TimeLengthStore.getInstance().isOfflineTimeValid();
        return unzipSuccess && timeValid;
    }


    /**
     * 是否有两个解压的模型
     */
    public boolean hasTwoUnzippedModels() {
        ArrayList models = new ArrayList();
        int unzipCount = 0;
        if (this.models != null && this.models.size() > 0) {
            for (int i = 0; i < this.models.size(); i++) {
                TranslateLanModel model = (TranslateLanModel) this.models.get(i);
                // Each model's unzip state lives under the common prefix plus its flag code, so a
                // flag code "en" reads the key ending "_new_1_en"; a missing key counts as not
                // unzipped.
                boolean unzipSuccess = PreferenceUtils.getBoolean("askSpName", "sp_offline_unzip_success_new_1_" + model.getFlagCode(), false);
                if (unzipSuccess) {
                    unzipCount++;
                    models.add(model);
                }
            }
            // Returns true for two or more unzipped models; a null or empty list gives false.
            if (unzipCount >= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * 确保左右两侧选中的模型都已解压，否则用已解压的模型替换
     */
    public void refreshSelectedModels() {
        // Repeats the scan from hasTwoUnzippedModels in list order, so get(0) and get(1) below are
        // the first two unzipped entries.
        ArrayList models = new ArrayList();
        int unzipCount = 0;
        if (this.models != null && this.models.size() > 0) {
            for (int i = 0; i < this.models.size(); i++) {
                TranslateLanModel model = (TranslateLanModel) this.models.get(i);
                boolean unzipSuccess = PreferenceUtils.getBoolean("askSpName", "sp_offline_unzip_success_new_1_" + model.getFlagCode(), false);
                if (unzipSuccess) {
                    unzipCount++;
                    models.add(model);
                }
            }
            if (unzipCount < 2) {
                return;
            }
        }
        // Also covers a null or empty field, where the scan is skipped and the local list stays
        // empty.
        if (models.size() < 2) {
            return;
        }
        // The stored choices are deserialized with getObject, which gives null when nothing is
        // stored under the key.
        TranslateLanModel leftModel = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left");
        TranslateLanModel rightModel = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right");
        boolean leftUnzipSuccess = PreferenceUtils.getBoolean("askSpName", "sp_offline_unzip_success_new_1_" + leftModel.getFlagCode(), false);
        boolean rightUnzipSuccess = PreferenceUtils.getBoolean("askSpName", "sp_offline_unzip_success_new_1_" + rightModel.getFlagCode(), false);
        //之前使用的两个模型都可用（解压成功）,直接返回即可
        if (leftUnzipSuccess && rightUnzipSuccess) {
            return;
        }
        // Fallback pair for when neither side is unzipped: with unzipped list [A, B, C], A is
        // stored on the left and B on the right.
        TranslateLanModel model1 = (TranslateLanModel) models.get(0);
        TranslateLanModel model2 = (TranslateLanModel) models.get(1);
        //之前使用的两个模型都不可用(解压失败)，更换模型
        if (!leftUnzipSuccess && !rightUnzipSuccess) {
            PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left", model1);
            PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right", model2);
        }
        //左边模型可用 ，右边不可用
        if (leftUnzipSuccess && !rightUnzipSuccess) {
            // Takes the first unzipped model whose id differs from the left one, so both sides
            // never hold the same model; with left A and list [A, B, C], B is stored on the right.
            for (int i = 0; i < models.size(); i++) {
                TranslateLanModel model = (TranslateLanModel) models.get(i);
                if (model.getId() != leftModel.getId()) {
                    PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right", model);
                    return;
                }
            }
        }
        //左边不可用，右边可用
        if (!leftUnzipSuccess && rightUnzipSuccess) {
            // Mirror of the branch above for the left side, compared against the right model's id.
            for (int i = 0; i < models.size(); i++) {
                TranslateLanModel model = (TranslateLanModel) models.get(i);
                if (model.getId() != rightModel.getId()) {
                    PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left", model);
                    break;
                }
            }
        }
    }

    public void setServiceEnabled(boolean enabled) {
        MainService service = MainService.getInstance();
        // getInstance may give null when the service is not running; the switch is then dropped
        // rather than remembered.
        if (service != null) {
            service.setOfflineMode(enabled);
        }
    }


}
