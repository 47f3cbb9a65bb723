/*
 * Shows the translation history as rows of original and translated text, with a date header shown
 * above the first row and above any row whose day differs from the row before it. A tap on a row
 * sends the record back to MainService as a new translation request. A long press copies the
 * original and the translation, joined by a newline, to the clipboard.
 */
package com.solreto.wastrans.v1ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.common.DateUtil
import app.common.DeviceInfoUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solreto.wastrans.R
import com.solreto.wastrans.bean.TransLateModel
import com.solreto.wastrans.service.MainService
import itemtouch.FontSizeAware

class TranslateHistoryAdapter(data: List<TransLateModel>?) : BaseQuickAdapter<TransLateModel, BaseViewHolder>(
    R.layout.item_translate_history,
    data as MutableList<TransLateModel>?
), FontSizeAware {
    override fun convert(
        helper: BaseViewHolder,
        item: TransLateModel
    ) {
        val tvTranslateTime = helper.getView<TextView>(R.id.tv_create_time)
        val timeSplitLine = helper.getView<View>(R.id.time_split_line)
        val timeStr = DateUtil.formatDateForLocale(item.createTime)
        tvTranslateTime.text = "" + timeStr
        // The header starts hidden on every bind because a recycled holder may still show it from
        // an earlier row.
        tvTranslateTime.visibility = View.GONE
        timeSplitLine.visibility = View.GONE
        // Compares day starts rather than raw times: a record at 23:50 after one at 23:30 on the
        // same day keeps the header hidden, while one at 00:10 the next day shows it.
        if (helper.layoutPosition - 1 >= 0) {
            val modelPre: TransLateModel = this.data[helper.layoutPosition - 1]
            val day2 = DateUtil.getDayStartMillis(modelPre.createTime)
            val day1 = DateUtil.getDayStartMillis(item.createTime)
            // 不是同一天
            if (day1 != day2) {
                tvTranslateTime.visibility = View.VISIBLE
                timeSplitLine.visibility = View.VISIBLE
            }
        } else if (helper.layoutPosition == 0) {
            tvTranslateTime.visibility = View.VISIBLE
            timeSplitLine.visibility = View.VISIBLE
        }
        val tvOriginalContent = helper.getView<TextView>(R.id.tv_original)
        val tvTranslate = helper.getView<TextView>(R.id.tv_translate)
        val content = item.content
        val translateContent = item.transContent
        tvOriginalContent.text = if (TextUtils.isEmpty(content)) "" else content
        tvTranslate.text = if (TextUtils.isEmpty(translateContent)) "" else translateContent
        // 长按item复制到粘贴板
        helper.getView<View>(R.id.viewItem).setOnLongClickListener { view: View? ->
            // 处理长按事件
            copyItemToClipboard(item)
            true
        }
        // 点击item事件
        helper.getView<View>(R.id.viewItem).setOnClickListener { view: View? ->
            itemClick(item)
        }
    }

    /**
     * The request is only sent while MainService.getInstance() returns an instance; otherwise the
     * tap does nothing.
     */
    private fun itemClick(translateModel: TransLateModel?) {
        val service = MainService.getInstance()
        if (service != null) {
            service.onTranslateRequest(translateModel, true)
        }
    }


    /**
     * Null or empty parts are written as empty, so the copied text is always the original, a
     * space, a newline, a space and then the translation.
     */
    private fun copyItemToClipboard(item: TransLateModel) {
        val string1 = item.content
        val string2 = item.transContent
        val builder: java.lang.StringBuilder = java.lang.StringBuilder()
        if (TextUtils.isEmpty(string1)) {
            builder.append("")
        } else {
            builder.append(string1)
        }
        builder.append(" \n ")
        if (TextUtils.isEmpty(string2)) {
            builder.append("")
        } else {
            builder.append(string2)
        }
        val clipboardText = builder.toString()
        DeviceInfoUtils.copyToClipboard(clipboardText)
    }

}
