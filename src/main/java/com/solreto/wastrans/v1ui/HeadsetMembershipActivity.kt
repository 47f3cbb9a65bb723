package com.solreto.wastrans.v1ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.solreto.wastrans.R
import com.solreto.wastrans.WasTransApplication
import com.solreto.wastrans.bean.MyBluetoothDevice
import com.solreto.wastrans.core.BaseActivity
import com.solreto.wastrans.databinding.AcHeadsetMembershipBinding
import com.solreto.wastrans.service.version1.viewmodel.CommonViewModel
import com.solreto.wastrans.utils.ToastUtil

/**
 * Headset membership: redeems a membership card code for the headset passed as "Device". The
 * result is RESULT_OK once the server has added the time.
 */
class HeadsetMembershipActivity : BaseActivity(), View.OnClickListener {
    private val viewModel: CommonViewModel by viewModels { CommonViewModel.CommonViewModelFactory(WasTransApplication.dataManager) }
    lateinit var binding: AcHeadsetMembershipBinding
    private var device: MyBluetoothDevice? = null

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_headset_membership)
        binding.clickListener = this
        return 0
    }

    override fun initViews() {
        device = intent.getSerializableExtra("Device") as MyBluetoothDevice?
        binding.tvDeviceName.text = "${device?.name ?: ""}\n${device?.address ?: ""}"
        // The server answers null data when the card is unknown, used or not for this headset.
        viewModel.commonResult.observe(this) {
            if (it == null) {
                ToastUtil.getInstance().show(this, getString(R.string.membership_card_invalid))
            } else {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
            R.id.btnConfirm -> {
                val code = binding.etCardNum.text.toString().trim()
                if (code.isNotEmpty()) {
                    viewModel.submitCommonNum(code, device?.address ?: "", device?.name)
                }
            }
        }
    }
}
