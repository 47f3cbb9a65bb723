/*
 * Binds translation records to a two-sided list in the same way as the dialogue adapter, showing
 * the left or right container by isLeft and forwarding speech-button taps, with the row position,
 * to the listener from setChildClickListener. A long press on either button copies the record's
 * original and translated text. Rows share one fontSize field. When it is loaded from preferences
 * it is two less than the stored size, while setFontSize applies its value unchanged and rebinds
 * all rows.
 */
package com.solreto.wastrans.v1ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.common.DeviceInfoUtils
import app.common.PreferenceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solreto.wastrans.R
import com.solreto.wastrans.bean.TransLateModel
import itemtouch.FontSizeAware
import listener.OnItemChildClickListener

class HeadsetEarthAdapter(data: List<TransLateModel>?) : BaseQuickAdapter<TransLateModel, BaseViewHolder>(
    R.layout.item_dualcom,
    data as MutableList<TransLateModel>?
), FontSizeAware {

    private var childClickListener: OnItemChildClickListener? = null
    /**
     * Text size in sp shared by all rows; zero or below makes convert read the preference on the
     * next bind.
     */
    private var fontSize = 0

    override fun convert(
        helper: BaseViewHolder,
        item: TransLateModel
    ) { // 设置语音按钮点击事件

        // Each bind sets both containers' visibility because recycled holders move between left
        // and right rows; only the shown side gets its texts and tap listener.
        if (item.isLeft) {
            helper.getView<View>(R.id.layout_right_container)
                .setVisibility(View.GONE)
            helper.getView<View>(R.id.layout_left_container)
                .setVisibility(View.VISIBLE)
            helper.setText(
                R.id.translateView_1,
                item.transContent
            )
            helper.setText(
                R.id.originalView_1,
                item.content
            )
            helper.getView<View>(R.id.btn_left_speech)
                .setOnClickListener { view: View ->
                    // 处理左侧语音点击
                    notifyLeftClick(helper, view)
                }
        } else {
            helper.getView<View>(R.id.layout_right_container)
                .setVisibility(View.VISIBLE)
            helper.getView<View>(R.id.layout_left_container)
                .setVisibility(View.GONE)
            helper.setText(
                R.id.translateView_2,
                item.transContent
            )
            helper.setText(
                R.id.originalView_2,
                item.content
            )
            helper.getView<View>(R.id.btn_right_speech)
                .setOnClickListener { view: View? ->
                    // 处理右侧语音点击
                    notifyRightClick(helper, view)
                }
        }
        // The stored size is reduced by 2, so the default 18 gives 16 and a stored 20 gives 18. A
        // stored value of 2 or less leaves the field at zero or below, and the preference is read
        // again on every bind.
        if (fontSize <= 0) {
            val spUtil = "askSpName"
            fontSize = PreferenceUtils.getInt(
                spUtil,
                "sp_font_size",
                18
            ) - 2
        }
        //字体大小动态化
        val translateView1: TextView = helper.getView(R.id.translateView_1)
        val originalView1: TextView = helper.getView(R.id.originalView_1)
        val translateView2: TextView = helper.getView(R.id.translateView_2)
        val originalView2: TextView = helper.getView(R.id.originalView_2)
        // The size goes to all four views regardless of side, so a holder later reused for the
        // other side already matches.
        translateView1.textSize = fontSize.toFloat()
        originalView1.textSize = fontSize.toFloat()
        translateView2.textSize = fontSize.toFloat()
        originalView2.textSize = fontSize.toFloat()

        //左边
        helper.getView<View>(R.id.btn_left_speech)
            .setOnLongClickListener { view: View? ->
                // 处理长按事件
                copyItemToClipboard(item)
                true  // 表示事件已处理
            }

        //右边
        helper.getView<View>(R.id.btn_right_speech)
            .setOnLongClickListener { view: View? ->
                // 处理长按事件
                copyItemToClipboard(item)
                true  // 表示事件已处理
            }
    }

    /**
     * Null or empty parts count as empty, so content "Hi" with no translation copies "Hi \n " and
     * never the text "null".
     */
    private fun copyItemToClipboard(item: TransLateModel) {
        val string1 = item.content
        val string2 = item.transContent
        val builder: StringBuilder = StringBuilder()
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
        val clipboardText: String = builder.toString()
        DeviceInfoUtils.copyToClipboard(clipboardText)
    }

    fun setChildClickListener(listener: OnItemChildClickListener) {
        this.childClickListener = listener
    }

    /**
     * The position is read at tap time, so it reflects the row's current layout place; with no
     * listener set, nothing happens.
     */
    fun notifyLeftClick(
        helper: BaseViewHolder,
        view: View?
    ) {
        if (this.childClickListener != null) {
            this.childClickListener!!.onItemChildClick(
                view,
                helper.layoutPosition
            )
        }
    }

    fun notifyRightClick(
        helper: BaseViewHolder,
        view: View?
    ) {
        if (this.childClickListener != null) {
            this.childClickListener!!.onItemChildClick(
                view,
                helper.layoutPosition
            )
        }
    }
    // 修改字体大小并刷新列表
    fun setFontSize(textSize: Int) {
        // Unlike the preference path, this value is used without subtracting 2;
        // notifyDataSetChanged rebinds every row with it.
        this.fontSize = textSize
        this.notifyDataSetChanged()
    }
}
