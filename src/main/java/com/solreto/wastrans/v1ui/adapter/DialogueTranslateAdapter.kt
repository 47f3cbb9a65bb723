/*
 * Binds translation records to a two-sided conversation list: each row shows either its left or
 * its right container, with the original and the translated text, as the record's isLeft flag
 * chooses. A tap on the shown side's speech button goes through notifyLeftClick or
 * notifyRightClick to the listener stored by setChildClickListener, along with the row's position.
 * A long press on either speech button copies the record through copyItemToClipboard. All rows
 * share one fontSize field, which convert loads from preferences and setFontSize overwrites before
 * rebinding every row.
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

class DialogueTranslateAdapter(data: List<TransLateModel>?) : BaseQuickAdapter<TransLateModel, BaseViewHolder>(
    R.layout.item_dualcom,
    data as MutableList<TransLateModel>?
), FontSizeAware {

    private var childClickListener: OnItemChildClickListener? = null
    /**
     * Text size in sp for all four text views; zero or below means none is set, so the next bind
     * loads it from preferences.
     */
    private var fontSize = 0

    override fun convert(
        helper: BaseViewHolder,
        item: TransLateModel
    ) { // 设置语音按钮点击事件

        // Both containers get their visibility set on every bind because a recycled holder may
        // last have shown a row of the other side; only the shown side gets its texts and tap
        // listener.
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
        // The stored preference, default 18, is read only while no size has been passed to
        // setFontSize.
        if (fontSize <= 0) fontSize = PreferenceUtils.getInt(
            "askSpName",
            "sp_font_size",
            18
        )

        //字体大小动态化
        val translateView1: TextView = helper.getView(R.id.translateView_1)
        val originalView1: TextView = helper.getView(R.id.originalView_1)
        val translateView2: TextView = helper.getView(R.id.translateView_2)
        val originalView2: TextView = helper.getView(R.id.originalView_2)
        // All four views get the size whichever side is shown, so a holder recycled into the other
        // side already carries the current size.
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
     * Joins the original and the translation with a space, newline and space, and treats null or
     * empty parts as empty; content "Hi" with translation "Salut" gives "Hi \n Salut", and two
     * empty parts give just " \n ".
     */
    fun copyItemToClipboard(item: TransLateModel) {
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
     * Reads layoutPosition when the tap happens rather than when the row was bound, so the
     * listener gets the row's current place; with no listener set, the tap is dropped.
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
        // A value of zero or below makes the next bind load the stored preference again;
        // notifyDataSetChanged rebinds every row so the new size shows at once.
        this.fontSize = textSize
        this.notifyDataSetChanged()
    }
}
