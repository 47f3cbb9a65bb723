/*
 * Shows the user's saved translation history a page at a time and can export the whole history to
 * a shared text file. initData builds the adapter over translateModels and wires the swipe-refresh
 * helper to the RecyclerView. initViews observes the headset view model's LiveData and puts each
 * delivered page at the top of the list. Each pull-to-refresh asks for the next page, using
 * totalCount as the offset. Export reads every record off the main thread, writes them with a date
 * line at each change of day, and opens a share chooser. binding is set in getLayoutResId and must
 * exist before initData or initViews touch it.
 */
package com.solreto.wastrans.v1ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.DateUtil
import app.common.StorageUtils
import app.common.SwipeRefreshHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solreto.wastrans.R
import com.solreto.wastrans.WasTransApplication
import com.solreto.wastrans.bean.TransLateModel
import com.solreto.wastrans.core.BaseActivity
import com.solreto.wastrans.databinding.AcTranslateHistoryBinding
import com.solreto.wastrans.service.MainService
import com.solreto.wastrans.service.version1.viewmodel.CommonViewModel
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager
import com.solreto.wastrans.v1ui.adapter.TranslateHistoryAdapter
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.TranslateHeadsetViewModel

class TranslateHistoryActivity : BaseActivity(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    private val commonViewModel: CommonViewModel by viewModels {
        CommonViewModel.CommonViewModelFactory(WasTransApplication.dataManager)
    }

    /**
     * Backed by translateModels, so the adapter and that list hold the same rows.
     */
    private lateinit var purchaseHistoryAdapter: TranslateHistoryAdapter
    private lateinit var customRefreshHelper: SwipeRefreshHelper
    private val translateModels = ArrayList<TransLateModel>()
    /**
     * Stays true until the first page arrives, so only the first load jumps to the end of the
     * list.
     */
    private var scrollPending = true
    private val headsetViewModel: TranslateHeadsetViewModel by viewModels {
        TranslateHeadsetViewModel.TranslateHeadsetViewModelFactory(WasTransApplication.dataManager)
    }
    lateinit var binding: AcTranslateHistoryBinding

    /**
     * Count of records delivered so far, used as the offset of the next page request; for example,
     * after two pages of 15 the next request starts at 30.
     */
    var totalCount = 0

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_translate_history)
        binding.clickListener = this
        // The layout is already inflated and set through DataBindingUtil above, so 0 is returned
        // instead of a layout id.
        return 0
    }

    override fun initViews() {
        headsetViewModel.transLateModelsLiveData.observe(
            this
        ) { models: List<TransLateModel>? ->
            if (null == models || models.size < 15) {
                // A page under 15 items is taken as the last one, so pulling to refresh is
                // switched off from then on.
                binding.refreshLayout.isEnabled = false
            }
            // Inserting at index 0 places each newly loaded page above the rows already shown, so
            // the list grows upward.
            purchaseHistoryAdapter.addData(0, models!!)
            // The rows on screen are rebound after the insert, because their neighbours have
            // changed.
            refreshVisibleItems(binding.rlData)
            totalCount += models.size
            if (scrollPending) {
                binding.rlData.scrollToPosition(purchaseHistoryAdapter.itemCount - 1)
                scrollPending = false
            }

            // The empty view is shown only while the adapter holds no rows.
            if (purchaseHistoryAdapter.data.size > 0) {
                binding.emptyView.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        purchaseHistoryAdapter = TranslateHistoryAdapter(translateModels)
        setupRefreshHelper(purchaseHistoryAdapter)
    }

    /**
     * Returns the item's year-month-day when it is the first item, or when it falls on a different
     * day from the item before it, and returns an empty string otherwise. For example, with
     * records at 09:00 and 18:00 on one day and a third record on the next day, the first and
     * third get a header and the second gets "".
     */
    private fun formatDateHeader(index: Int, item: TransLateModel, shareData: List<TransLateModel>): String{
        if (index == 0) {
            return DateUtil.conversionToYearMonthDay(item.createTime)
        }

        val lastTimeDayStart = DateUtil.getDayStartMillis(shareData[index - 1].createTime)
        val currentTimeDayStart = DateUtil.getDayStartMillis(item.createTime)

        if (lastTimeDayStart != currentTimeDayStart) {
            // 如果当前项的时间和上一个项不在同一天，则显示日期头部
            return DateUtil.conversionToYearMonthDay(item.createTime)
        }
        return ""
    }

    /**
     * The layout manager is set before the adapter is attached. The helper is put into its
     * refreshing state and reports swipes to this activity's onRefresh.
     */
    private fun setupRefreshHelper(quickAdapter: BaseQuickAdapter<*, *>) {
        customRefreshHelper = SwipeRefreshHelper(binding.refreshLayout, quickAdapter)
        customRefreshHelper.setRefreshing(true)
        customRefreshHelper.setOnSwipeRefreshListener(this)
        customRefreshHelper.startRefresh()
        customRefreshHelper.onLoadingChanged(false)
        val layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rlData.layoutManager = layoutManager
        binding.rlData.adapter = quickAdapter
    }

    /**
     * Calls notifyItemChanged on each position from the first to the last visible one. Nothing
     * happens when there is no adapter, when the layout manager is not a LinearLayoutManager, or
     * when no item is visible, which gives a position of -1.
     */
    fun refreshVisibleItems(recyclerView: RecyclerView) {
        val adapter: RecyclerView.Adapter<*> = recyclerView.adapter ?: return
        // 获取 RecyclerView 的 LayoutManager
        val layoutManager = recyclerView.layoutManager

        // 确保 LayoutManager 是 LinearLayoutManager 的子类
        if (layoutManager is LinearLayoutManager) {
            // 获取第一个和最后一个可见项的位置
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

            // 确保位置有效
            if (firstVisiblePosition >= 0 && lastVisiblePosition >= firstVisiblePosition) {
                // 遍历所有可见的项并通知刷新
                for (i in firstVisiblePosition..lastVisiblePosition) {
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }

    private fun shareTextFile(file: File, type: String?) {
        val applicationInfo = WasTransApplication.getInstance()
        val authority = "com.solreto.wastrans.utils.GenericFileProvider"
        // FileProvider throws IllegalArgumentException unless this authority and the file's
        // directory are configured for a provider.
        val uri = FileProvider.getUriForFile(applicationInfo, authority, file)
        val share = Intent(Intent.ACTION_SEND)
        share.putExtra(Intent.EXTRA_STREAM, uri)
        share.setType(type)
        startActivity(Intent.createChooser(share, "file share"))
    }

    /**
     * Does nothing when there are no records. The work runs on the IO dispatcher, so dialog calls
     * are posted with runOnUiThread.
     */
    fun exportHistory() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val shareData = headsetViewModel.loadAllHistoryTransLateModels(MainService.workMode)
                if (shareData != null && shareData.size > 0) {
                    runOnUiThread{
                        showLoading(true)
                    }

                    // 写入文本文件的代码
                    val fileName = binding.tvTitle.text.toString()
                    // The whole text directory is wiped first, so only the newest export file
                    // remains.
                    StorageUtils.deleteRecursive(File(StorageUtils.textDir))
                    val filePath = StorageUtils.getTextPath(fileName)
                    val txtFile = File(filePath)
                    if(txtFile.exists()){
                        txtFile.delete()
                    }
                    try {
                        // use closes and flushes the writer before the file is shared, so the
                        // shared file is complete.
                        BufferedWriter(OutputStreamWriter(
                            FileOutputStream(txtFile),
                            Charsets.UTF_8
                        ), 8192).use { writer ->
                            shareData.forEachIndexed { index: Int, chatMessage: TransLateModel ->
                                val dateStr = formatDateHeader(index, chatMessage, shareData)
                                val headStr = if(TextUtils.isEmpty(dateStr)){
                                    ""
                                }else{
                                    "$dateStr\n"
                                }
                                // Each record is written as an optional date line, the source
                                // text, the translated text and then a blank line.
                                writer.write(headStr + chatMessage.content + " \n" + chatMessage.transContent + " \n")
                                writer.newLine()
                            }
                        }
                        shareTextFile(File(filePath), "text/plain")
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }finally {
                        // The loading dialog is dismissed whether the write succeeded or failed.
                        runOnUiThread{
                            dismissDialogs()
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.back -> finish()
            R.id.exportHistory -> exportHistory()
        }
    }

    override fun onRefresh() {
        // Requests the next page at offset totalCount for the current work mode. The results
        // arrive through the LiveData observer in initViews, and the spinner is stopped right away
        // rather than when the data comes in.
        headsetViewModel.loadHistoryTransLateModels("", totalCount, MainService.workMode)
        customRefreshHelper.stopRefresh()
    }

}
