/*
 * Lists the offline-capable translation languages, lets a logged-in user with an active purchase
 * download a language's resource archive, and unzips it into internal storage. Purchase info is
 * queried on each resume and after returning from other screens, arrives in onSuccess2, and is
 * merged into the local language list along with the balance. A download first fetches a shared
 * config archive when config has never been unzipped successfully, then the language archive. Each
 * finished archive is queued for unzipping on one background thread while the next download runs.
 * Download and unzip callbacks update shared counters and flags, which refreshProgressUi sums into
 * one percentage on the UI thread; reaching 100 closes the dialog and reloads the list.
 */
package com.solreto.wastrans.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.PaymentApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.PurchaseDownloadMode;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.home.adapter.OfflinePurchaseDownloadAdapter;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.utils.ToastUtil;
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager;

import app.common.FileUtils;
import app.common.LanguageNameUtil;
import app.common.PreferenceUtils;
import app.common.StorageUtils;
import app.common.ZipUtils;
import app.bluetooth.ui.ConnectionDialogHelper;
import app.dialog.BaseDialog;
import download.FileDownloader;
import listener.ItemClickListener;
import listener.OnItemChildClickListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers itself as the FileDownloader listener, so onProgress, onComplete, onError2 and
 * onCancelled below receive callbacks for both the config and the language archive, told apart by
 * resourceName.
 */
public class OfflinePurchaseDownloadActivity extends BaseActivity implements FileDownloader.DownloadListener {

    @BindView(R.id.tv_current_currency)
    TextView tvCurrentCurrency;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.rl_bottom)
    View rlBottom;

    private OfflinePurchaseDownloadAdapter adapter;

    /**
     * Network helper whose answers come back through onSuccess2, onFailure and onError, carrying
     * the request code passed to each query.
     */
    private PaymentApi presenter;
    private String tag = OfflinePurchaseDownloadActivity.class.getSimpleName();
    /**
     * Built once from the local language JSON in loadLanguages and handed to the adapter; the
     * delete listener writes back into it by adapter position before notifying.
     */
    private ArrayList<TranslateLanModel> languageList = new ArrayList<>();

    /**
     * Last mode applied to the list; showLoadingDialog reads its config size and URL when the
     * config archive still has to be fetched.
     */
    private PurchaseDownloadMode purchaseMode;
    // ========== Download progress and dialog control ==========
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Stays null until a dialog is first shown; each new dialog replaces it together with
     * progressBar and progressText, and completion and error handling act on the current one.
     */
    private BaseDialog loadingDialog3;
    private TranslateLanModel selectedModel;
    /**
     * Newest purchase info from the server; a status of 1 opens the download dialog, any other
     * value or a null leads to the recharge dialog.
     */
    private PurchaseDownloadMode latestMode;

    /**
     * Request codes separate the two server queries in the shared callbacks; failures for
     * requestUnzipError are dropped.
     */
    private final int requestPurchaseInfo = 1040;
    private final int requestUnzipError = 1041;

    /**
     * requestCodeMode selects a result whose data extra carries a PurchaseDownloadMode;
     * requestCodeRecharge is used when opening the recharge screen.
     */
    private final int requestCodeMode = 183;
    private final int requestCodeRecharge = 184;
    /**
     * Single thread, so archives unzip one after another in the order their downloads completed,
     * which keeps the config archive ahead of the language archive.
     */
    private ExecutorService executor;
    private ConnectionDialogHelper  balanceChecker = new ConnectionDialogHelper();



    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_offline_purchase_download;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        executor = Executors.newSingleThreadExecutor(); // Single-threaded decompression
        presenter = new PaymentApi(this);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new OfflinePurchaseDownloadAdapter();

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapter.setData(languageList);

        // Requires a logged-in user, then status 1 in the last server answer; before the first
        // query returns latestMode is null, so the recharge dialog is shown instead.
        adapter.setDownloadListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object object, int idx) {
                TranslateLanModel model = (TranslateLanModel) object;
                selectedModel = model;

                if (presenter.getLoginModel() == null) {
                    dataHelper.showLoginPrompt(OfflinePurchaseDownloadActivity.this);
                    return;
                }
                if (latestMode != null && latestMode.getStatus() == 1) {
                    showLoadingDialog();
                    return;
                }
                dataHelper.showRechargeDialog(OfflinePurchaseDownloadActivity.this, true);
            }
        });
        // Toggles the tapped item's selected flag and stores it back at the reported index before
        // redrawing.
        adapter.setDeleteListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object object, int idx) {
                TranslateLanModel model = (TranslateLanModel) object;
                if (languageList != null) {
                    model.setSelected(!model.isSelected());
                    languageList.set(idx, model);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Any child click, at any position, opens the same instructions screen.
        adapter.setItemClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                startActivity(new Intent(OfflinePurchaseDownloadActivity.this, OfflineDetailedInstructionsActivity.class));
            }
        });
    }

    // ========== Download progress and unzip control ==========
    private int totalProgress = 0;
    /**
     * Each part is a share of 100: download parts scaled to 95 points, unzip to 4 or 5, summed in
     * refreshProgressUi.
     */
    private int configProgress = 0;   // config Progress
    private int resourceProgress = 0; // resource Progress
    private int decompressProgress = 0; // decompression progress

    private boolean isUnzipping = false; // Is decompression in progress
    /**
     * Becomes true when the config side is ready, either at start because config was already
     * unzipped or after the config archive unzips; resourceUnzipped turns true after the language
     * archive unzips, and the bar only reads 100 when both hold.
     */
    private boolean resourceDownloaded = false;
    private boolean resourceUnzipped = false;
    /**
     * Splits the 95 download points between config and language archive by size; reset to half
     * each before every run.
     */
    private float configWeight = 0.5f;
    private float resourceWeight = 0.5f;

    private final long reservedSpace = 1024L * 1024L * 1024L; // 预留1GB
    // ========== Memory check (with 1GB reserved) ==========
    private boolean hasEnoughStorage(long totalDownloadSize, long totalUnzipSize) {
        // Internal memory available capacity
        long availableInternalMemorySize = StorageUtils.getAvailableSpace(WasTransApplication.getInstance());
        // Required: download size + unzip size + reserved space
        long requiredMemorySize = totalDownloadSize + totalUnzipSize + reservedSpace;
        // Example: 200 MB download plus 500 MB unpacked plus the 1 GB reserve needs 1724 MB, so
        // 1.5 GB free returns false; an exact match also counts as too little.
        if (availableInternalMemorySize <= requiredMemorySize) { //Insufficient memory
            return false;
        }
        return true;
    }

    // ========== Check config decompression status ==========
    private boolean isConfigUnzipped() {
        // Same key that unzipResource sets to true after the config archive unpacks, so this
        // reports whether config has ever been fully extracted.
        String flag = "sp_offline_unzip_success_new_1_config";
        boolean unziped = PreferenceUtils.getBoolean("askSpName", flag, false);

        if (!unziped) {
            File configZip = new File(StorageUtils.getDownloadZipPath("config"));
            if (configZip.exists()) {
                // An archive whose unzip never recorded success is removed, since config will be
                // downloaded again.
                configZip.delete(); //Delete old zip
            }
        }

        return unziped;
    }

    //显示语言列表
    private void loadLanguages(PurchaseDownloadMode mode) {
        // Read the local language list and keep the offline-capable languages
        if (languageList == null || languageList.size() == 0) {
            // Loads the bundled language JSON on first use; the list is built only while
            // languageList is empty, so later calls only rematch resources.
            if (LanguageNameUtil.languageJson == null) {
                LanguageNameUtil.loadLanguageJson(WasTransApplication.getInstance());
            }
            Type type = new TypeToken<ArrayList<TranslateLanModel>>() {
            }.getType();
            ArrayList<TranslateLanModel> dataList = new Gson().fromJson(LanguageNameUtil.languageJson, type);
            for (TranslateLanModel item : dataList) {
                if (item.isSupportOffline()) {
                    languageList.add(item);
                }
            }
        }
        // Attaches to each language the first resource entry whose code equals its id; a language
        // with no match keeps any bean it had before.
        List<PurchaseDownloadMode.ResourceInfoBean> resourceInfoList = mode.getResourceInfo();

        for (int i = 0; i < languageList.size(); i++) {
            TranslateLanModel model = languageList.get(i);
            for (int j = 0; j < resourceInfoList.size(); j++) {
                PurchaseDownloadMode.ResourceInfoBean bean = resourceInfoList.get(j);
                if (model.getId() == bean.getCode()) {
                    model.setResourceInfoBean(bean);
                    break;
                }
            }
        }

        // The adapter receives the purchase status to decide how items render.
        adapter.setMode(mode.getStatus());
        adapter.setData(languageList);
    }



    /**
     * Download dialog
     */
    private void showLoadingDialog() {
        // Builds a fresh dialog per tap and rebinds progressBar and progressText to it, so
        // progress updates go to the newest dialog.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.ask_dialog_offline_loading, null);

        loadingDialog3 = new BaseDialog(activity);
        loadingDialog3.setContentView(contentView);
        loadingDialog3.setCanceledOnTouchOutside(false);

        // Initialize controls
        View clickVi = loadingDialog3.findViewById(R.id.fl_cancel);
        TextView sizeTv = (TextView) loadingDialog3.findViewById(R.id.tv_file_size);
        View percentageLayout = loadingDialog3.findViewById(R.id.ll_progress);
        progressBar = (ProgressBar) loadingDialog3.findViewById(R.id.progress);
        View StartDownload = loadingDialog3.findViewById(R.id.cl_cancel);
        View rvUnzip = loadingDialog3.findViewById(R.id.rv_unzip);
        View iv_close = loadingDialog3.findViewById(R.id.iv_close);
        TextView tvLanguageName = (TextView) loadingDialog3.findViewById(R.id.tv_language_name);
        progressText = (TextView) loadingDialog3.findViewById(R.id.progress_text);


        // Checked once when the dialog opens; the start button uses this captured value, so the
        // download plan matches the size shown.
        final boolean isConfigUnzipped = isConfigUnzipped();
        final long totalDownloadSize;
        final long totalUnzipSize;

        if (isConfigUnzipped) {
            totalDownloadSize = selectedModel.getResourceInfoBean().getSize();
            totalUnzipSize = selectedModel.getResourceInfoBean().getAfterDecompressionSize();
        } else {
            // Example: a 20 MB config plus an 80 MB language archive shows 100 MB; unpacked sizes
            // are added the same way for the storage check.
            totalDownloadSize = selectedModel.getResourceInfoBean().getSize() + purchaseMode.getConfigInfo().getSize();
            totalUnzipSize = selectedModel.getResourceInfoBean().getAfterDecompressionSize() + purchaseMode.getConfigInfo().getAfterDecompressionSize();
        }
        String flag = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), selectedModel.getFlagCode());
        tvLanguageName.setText(flag + "");

        sizeTv.setText(getString(R.string.total_size_of_offline_resources) + FileUtils.formatSizeShort(totalDownloadSize));

        // 取消按钮点击监听器 cl_cancel
        StartDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog3.dismiss();
                // Cancel all download tasks
                FileDownloader.getInstance().cancel();
                ZipUtils.cancel(); // Cancel unzipping
            }
        });

        // Closing only hides the dialog; downloads keep reporting and loadingDialog3 keeps its
        // reference, so completion still dismisses it and reloads the list.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadingDialog3.dismiss();
            }
        });

        // Checks space, clears counters from any earlier run, switches the dialog to its progress
        // layout, then starts one of two download chains.
        rvUnzip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasEnoughStorage(totalDownloadSize, totalUnzipSize)) {
                    ToastUtil.getInstance().show(WasTransApplication.getInstance(), getString(R.string.no_space));
                    return;
                }

                resetProgress();
                clickVi.setVisibility(View.GONE);
                StartDownload.setVisibility(View.VISIBLE);
                sizeTv.setVisibility(View.INVISIBLE);
                percentageLayout.setVisibility(View.VISIBLE);
                String flag = LanguageNameUtil.getOfflineDownloadingName(WasTransApplication.getInstance(), selectedModel.getFlagCode());
                tvLanguageName.setText(flag + "");

                if (isConfigUnzipped) {
                    // Config is already ready, so its flag is set now and the language archive
                    // alone fills the bar: 95 points from download, 5 from unzip.
                    downloading = false;
                    resourceDownloaded = true;
                    // Only download resources
                    FileDownloader.getInstance().download(
                            selectedModel.getResourceInfoBean().getUrl(), StorageUtils.getDownloadZipPath(selectedModel.getFlagCode()),
                            selectedModel.getFlagCode(),
                            OfflinePurchaseDownloadActivity.this
                    );
                } else {
                    if (totalDownloadSize > 0) {
                        // Example: 20 MB config and 80 MB language give configWeight 0.2 and
                        // resourceWeight 0.8, so a finished config download adds 19 points and the
                        // full language download 76.
                        resourceWeight = 1.0f * selectedModel.getResourceInfoBean().getSize() / totalDownloadSize;
                        configWeight = 1.0f * purchaseMode.getConfigInfo().getSize() / totalDownloadSize;
                    }
                    // Config goes first; onComplete starts the language archive when it finishes.
                    downloading = true;
                    FileDownloader.getInstance().download(
                            purchaseMode.getConfigInfo().getUrl(), StorageUtils.getDownloadZipPath("config"),
                            "config",
                            OfflinePurchaseDownloadActivity.this
                    );
                }


            }
        });

        PreferenceUtils.putBoolean("askSpName", "sp_offline_unzip_success" + "config", false);

        loadingDialog3.show();
    }

    /**
     * Download and unzip finished
     */
    private void onDownloadComplete() {
        // Acts only if a dialog was shown; reapplies the latest server info so the list shows the
        // new download state.
        if (loadingDialog3 != null) {
            loadingDialog3.dismiss();
            applyDownloadMode(latestMode);
            ToastUtil.getInstance().show(WasTransApplication.getInstance(), getResString(R.string.offline_download_complete));
        }
    }

    /**
     * Purchase Success
     *
     * @param mode
     */
    private void onPurchaseResult(PurchaseDownloadMode mode) {
        // A null mode, such as a result without the data extra, is ignored.
        if (mode != null) {
            applyDownloadMode(mode);
            ToastUtil.getInstance().show(this, getResString(R.string.offline_purchase_success));

        }
    }

    private void applyDownloadMode(PurchaseDownloadMode mode) {
        // Answers without resource info are skipped, leaving balance, purchaseMode and the list
        // unchanged.
        if (mode != null && mode.getResourceInfo() != null) {
            this.purchaseMode = mode;
            tvCurrentCurrency.setText(String.valueOf(mode.getAccountBalance()));
            loadLanguages(mode);
        }
    }

    // ========== Unzip resources ==========
    private void unzipResource(final String zipPath, final String resourceName) {
        try {
            // Extracts into StorageUtils.internalDir on the executor thread; the listener updates
            // the shared counters and flags, and refreshProgressUi moves drawing to the UI thread.
            ZipUtils.unzip(zipPath, StorageUtils.internalDir, new ZipUtils.UnzipListener() {
                @Override
                public void onSuccess() {

                    // Records success per archive name; for config this is the key
                    // isConfigUnzipped reads.
                    PreferenceUtils.putBoolean("askSpName", "sp_offline_unzip_success_new_1_" + resourceName, true);

                    // After a language archive unzips the server is told under requestUnzipError,
                    // whose failures are dropped in onFailure and onError.
                    if (presenter != null && !TextUtils.equals(resourceName, "config")) {
                        presenter.queryPurchaseResult(requestUnzipError, resourceName);
                    }
                    if (TextUtils.equals(resourceName, "config")) {
                        // Config done: marks the config side ready and lets MainService set up
                        // offline mode with the new files.
                        resourceDownloaded = true;
                        refreshService();
                    } else {
                        resourceUnzipped = true;
                    }
                    refreshProgressUi();

                    isUnzipping = false;
                }

                @Override
                public void onProgress(long percent) {
                    // Config unzip adds no points; only the language archive contributes unzip
                    // progress.
                    isUnzipping = false;

                    if (TextUtils.equals(resourceName, "config")) {
                        isUnzipping = true;
                    } else {
                        // The reported value is compared with the unpacked byte size: 300 MB of
                        // 600 MB gives 50, which truncates to 2 points at 0.04 and 2 at 0.05. With
                        // 0.04 the two-archive run peaks at 95 plus 4.
                        int oldPercent = Math.round(percent * 1.0f / selectedModel.getResourceInfoBean().getAfterDecompressionSize() * 100);
                        if (downloading) {
                            decompressProgress = (int) (oldPercent * 0.04f);
                        } else {
                            decompressProgress = (int) (oldPercent * 0.05f);
                        }
                    }
                    refreshProgressUi();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // No success is recorded here, so resourceUnzipped stays false and the bar cannot
            // reach 100.
            isUnzipping = false;
        }
    }


    private void refreshService() {
        // Skips if the screen is closing; posting to a view runs the service call on the UI
        // thread, as this is reached from the unzip listener.
        if (isFinishing()) {
            return;
        }
        tvCurrentCurrency.post(new Runnable() {
            @Override
            public void run() {
                MainService mainService = MainService.getInstance();
                if (mainService != null) {
                    mainService.initOfflineIfNeeded();
                }
            }
        });
    }

    // ========== Update progress and refresh UI ==========
    private void updateProgress(int progress, String resourceName) {
        // In a two-archive run each archive's 0 to 100 is scaled by 0.95 times its weight;
        // otherwise only the language archive downloads and 100 maps to 95.
        if (downloading) {
            int currentProgress = progress;
            if (TextUtils.equals(resourceName, "config")) {
                configProgress = (int) (currentProgress * 0.95f * configWeight);
            } else {
                resourceProgress = (int) (currentProgress * 0.95f * resourceWeight);
            }

        } else {
            resourceProgress = (int) (progress * 0.95f);
        }
        refreshProgressUi();
    }

    private void refreshProgressUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar == null) {
                    return;
                }
                // Example: config 19 plus language 76 plus unzip 4 sums to 99 in a two-archive
                // run.
                totalProgress = configProgress + resourceProgress + decompressProgress;

                // 避免下载未完成就到99以上
                if (totalProgress >= 100) {
                    // Capped at 99 until both flags are set; once both are set the bar is forced
                    // to 100 even if the parts sum lower.
                    if (!resourceDownloaded || !resourceUnzipped) {
                        totalProgress = 99;
                    }
                }
                if (resourceDownloaded && resourceUnzipped) {
                    totalProgress = 100;
                }
                progressBar.setProgress(totalProgress);
                progressText.setText(totalProgress + "%");

                // Reaching 100 closes the dialog through onDownloadComplete, already on the UI
                // thread.
                if (totalProgress >= 100) {
                    onDownloadComplete();
                }
            }
        });
    }

    @Override
    public void onProgress(int progress, String path, String resourceName) {
        // Progress for either archive passes through the same scaling in updateProgress.
        updateProgress(progress, resourceName);
    }

    @Override
    public void onComplete(final String zipPath, final String resourceName) {
        // Nothing more is started once the screen has been destroyed.
        if (executor.isShutdown()) {
            return;
        }
        // Asynchronous decompression
        executor.execute(new Runnable() {
            @Override
            public void run() {
                unzipResource(zipPath, resourceName);
            }
        });

        // After config the language archive for selectedModel starts here; a finished language
        // download only queues its unzip and ends the chain.
        if (TextUtils.equals(resourceName, "config")) {
            // config completed, start downloading resource
            FileDownloader.getInstance().download(
                    selectedModel.getResourceInfoBean().getUrl(), StorageUtils.getDownloadZipPath(selectedModel.getFlagCode()),
                    selectedModel.getFlagCode(),
                    OfflinePurchaseDownloadActivity.this
            );
        }
    }

    @Override
    public void onFailure(int code, String message, int requestCode) {
        // Failures of the post-unzip report show nothing to the user; other request codes get the
        // base handling.
        if (requestCode == requestUnzipError) {
            return;
        }
        super.onFailure(code, message, requestCode);
    }

    @Override
    public void onError(int requestCode) {
        if (requestCode == requestUnzipError) {
            return;
        }
        super.onError(requestCode);
    }

    @Override
    public void onCancelled(String path, String resourceName) {

    }

    @Override
    public void onError2(String errorMessage, String resourceName) {
        // A download failure closes the dialog and shows one toast; nothing is restarted.
        if (isFinishing()) {
            return;
        }

        // Switch to UI thread to update interface
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog3 != null) {
                    loadingDialog3.dismiss();
                    ToastUtil.getInstance().show(WasTransApplication.getInstance(), getString(R.string.offline_download_error));
                }
            }
        });
    }

    /**
     * Set when a run also downloads the config archive; it picks the weighted scale in
     * updateProgress and the 0.04 unzip factor.
     */
    private boolean downloading = false;

    /**
     * Called before each start so flags from a previous run cannot mark the new one complete;
     * downloading is left alone because the start button sets it itself.
     */
    public void resetProgress() {
        totalProgress = 0;
        configProgress = 0;
        resourceProgress = 0;
        decompressProgress = 0;
        isUnzipping = false;
        resourceDownloaded = false;
        resourceUnzipped = false;
        configWeight = 0.5f;
        resourceWeight = 0.5f;
    }

    @Override
    public void onSuccess2(BaseModel dataModel, int requestCode) {
        super.onSuccess2(dataModel, requestCode);
        // Only purchase info updates the list; answers to the post-unzip report go no further than
        // the base class.
        if (requestCode == requestPurchaseInfo) {
            latestMode = (PurchaseDownloadMode) dataModel.getData();
            applyDownloadMode(latestMode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only for an OK result under requestCodeMode; after any returned screen,
        // recharge included, purchase info is queried again so balance and status refresh.
        if (requestCode == requestCodeMode && resultCode == RESULT_OK) {
            PurchaseDownloadMode mode = (PurchaseDownloadMode) data.getSerializableExtra("data");
            onPurchaseResult(mode);
        }
        presenter.queryPurchaseDownload(requestPurchaseInfo);
    }


    @OnClick({
            R.id.iv_back,
            R.id.rl_recharge,
    })
    public void onClick(View view) {
        // Back closes the screen; recharge goes through the login and device checks first.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_recharge:
                onClickRecharge();
                break;
            default:
                break;
        }
    }

    private void onClickRecharge() {
        // Login is checked here and again through balanceChecker, which also checks the device;
        // either failing keeps the user on this screen.
        if (getLoginModel() == null) {
            dataHelper.showLoginPrompt(this);
            return;
        }

        if (!balanceChecker.checkLoginAndDevice(this,dataHelper)){
            return;
        }

        Intent intent = new Intent(this, RechargeActivity.class);
        // The result returns under requestCodeRecharge, and onActivityResult then re-queries
        // purchase info.
        startActivityForResult(intent, requestCodeRecharge);

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ensure that download and unzip related resources are cleaned up
        if (executor != null) {
            // After shutdown onComplete ignores downloads that finish late, while an unzip already
            // queued still runs.
            executor.shutdown();
        }

        // 清理对话框
        if (dataHelper != null) {
            // Closes any open helper dialogs so none stays attached to the destroyed screen.
            dataHelper.dismissAll();
        }
        if(balanceChecker!=null) {
            balanceChecker.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries purchase info 150 ms after each resume; the answer arrives in onSuccess2 and
        // refreshes balance and statuses.
        recyclerView.postDelayed(() -> {
            presenter.queryPurchaseDownload(requestPurchaseInfo);
        }, 150);
    }


}
