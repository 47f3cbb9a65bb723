/*
 * Shows purchase records in a list that supports the library's load-more paging, and each bind
 * fills four text views from one record: the plan name, the formatted creation time, the unit and
 * the amount.
 */
package com.solreto.wastrans.v1ui.adapter

import android.widget.TextView
import app.common.DateUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solreto.wastrans.R
import com.solreto.wastrans.bean.PurchaseHistoryMode.PurchaseHistoryDTO
import itemtouch.FontSizeAware

class PurchaseHistoryAdapter(data: List<PurchaseHistoryDTO>?) : BaseQuickAdapter<PurchaseHistoryDTO, BaseViewHolder>(
    R.layout.item_purchase_history,
    data as MutableList<PurchaseHistoryDTO>?
), FontSizeAware, LoadMoreModule {
    override fun convert(
        helper: BaseViewHolder,
        item: PurchaseHistoryDTO
    ) {
        val setmealName = helper.getView<TextView>(R.id.tv_setmeal_name)
        val createTime = helper.getView<TextView>(R.id.tv_create_time)
        val unit = helper.getView<TextView>(R.id.tv_unit)
        val amount = helper.getView<TextView>(R.id.tv_amount)
        setmealName.text = item.setmealName
        // DateUtil.formatDateTime turns createTime into display text, and amount is shown through
        // toString with no further formatting.
        createTime.text = DateUtil.formatDateTime(item.createTime)
        unit.text = item.unit
        amount.text = item.amount.toString()
    }

}
