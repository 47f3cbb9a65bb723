/*
 * Shows a paged list of purchase history records for this device, with pull-to-refresh and
 * scroll-triggered loading of further pages. initData builds the adapter and wires the
 * RecyclerView, swipe layout and load-more listener, while initViews observes the view model's
 * devicePages results and starts the first load through onRefresh. Every request goes through
 * loadData, and the observer merges each result into the list the adapter renders. The observer
 * touches the lateinit adapter, so initData must have run before any result arrives.
 */
package com.solreto.wastrans.v1ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solreto.wastrans.R
import com.solreto.wastrans.WasTransApplication
import com.solreto.wastrans.bean.PurchaseHistoryMode.PurchaseHistoryDTO
import com.solreto.wastrans.bean.PurchaseHistoryMode
import com.solreto.wastrans.core.BaseActivity
import com.solreto.wastrans.databinding.AcPurchaseHistoryBinding
import com.solreto.wastrans.service.version1.viewmodel.CommonViewModel
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager
import com.solreto.wastrans.v1ui.adapter.PurchaseHistoryAdapter
import com.solreto.wastrans.weight.DividerItemDecoration
import app.common.DeviceInfoUtils

class PurchaseHistoryActivity : BaseActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    lateinit var binding: AcPurchaseHistoryBinding

    lateinit var purchaseHistoryAdapter: PurchaseHistoryAdapter


    private val viewModel by viewModels<CommonViewModel> {
        CommonViewModel.CommonViewModelFactory(WasTransApplication.dataManager)
    }

    var lastMode: PurchaseHistoryMode? = null

    /**
     * The adapter holds this same list, so changes made here show up only after a notify call.
     */
    val purchaseHistoryList = ArrayList<PurchaseHistoryDTO>()

    /**
     * The 1-based page the next load-more asks for; it advances only when a response reports
     * another page.
     */
    var currentPage = 1
    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        // Sets the content view and stores the binding as a side effect, so every later use of
        // binding depends on this call having run.
        binding = DataBindingUtil.setContentView(this, R.layout.ac_purchase_history)
        binding.clickListener = this
        return 0
    }

    override fun initViews() {
        viewModel.let {
            it.devicePages.observe(this) { data ->
                val mode = data as PurchaseHistoryMode?
                binding.swipeRefreshLayout.isRefreshing = false
                purchaseHistoryAdapter.loadMoreModule.loadMoreComplete()
                mode?.let {
                    lastMode = mode
                    // A nextPage of 1 means another page exists: after page 1 arrives, currentPage
                    // becomes 2, so the next scroll load asks for page 2.
                    if (mode.nextPage == 1) {
                        currentPage++
                    } else {
                        // no further page to load
                        purchaseHistoryAdapter.loadMoreModule.loadMoreEnd()
                    }
                    // Page 1 replaces the list instead of appending, so a refresh does not
                    // duplicate earlier rows.
                    if (mode!!.pageNum==1){
                        purchaseHistoryList.clear()
                    }
                    purchaseHistoryList.addAll(mode.filelist)
                    purchaseHistoryAdapter.notifyDataSetChanged()

                    // shown only while the list is empty
                    if (mode.filelist.size>0){
                        binding.rootView.visibility= View.GONE
                    }else{
                        binding.rootView.visibility= View.VISIBLE
                    }
                }
            }
        }
        onRefresh()
    }

    override fun initData() {
        purchaseHistoryAdapter = PurchaseHistoryAdapter(purchaseHistoryList)
        binding.recyclerView.addItemDecoration(DividerItemDecoration())
        setupRecyclerView(purchaseHistoryAdapter)
        purchaseHistoryAdapter.let {
            it.loadMoreModule.isAutoLoadMore = true
            // Lets loading trigger even when the first page does not fill the screen.
            it.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
            it.loadMoreModule.setOnLoadMoreListener {
                loadData(false)
            }
        }

    }


    fun setupRecyclerView(quickAdapter: RecyclerView.Adapter<*>) {
        binding.swipeRefreshLayout.setColorSchemeResources(
            R.color.color_palette_1,
            R.color.color_palette_2,
            R.color.color_palette_3,
            R.color.color_palette_4
        )
        binding.recyclerView.layoutManager =
            WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        binding.recyclerView.adapter = quickAdapter
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        // Shows the spinner right away; the observer hides it once a result arrives.
        binding.swipeRefreshLayout.isRefreshing = true
    }


    /**
     * A refresh resets to page 1; a load-more sends whatever page the observer last advanced to,
     * always with a page size of 10.
     */
    fun loadData(refresh: Boolean) {
        if (refresh) {
            currentPage = 1
            viewModel.loadDevicePages("", DeviceInfoUtils.getAndroidId(), currentPage, 10)
        } else {
            viewModel.loadDevicePages("", DeviceInfoUtils.getAndroidId(), currentPage, 10)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun onRefresh() {
        loadData(true)
    }
}
