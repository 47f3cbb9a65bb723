package com.solreto.wastrans.core

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.solreto.wastrans.R
import app.common.PermissionHelper
import app.dialog.ScrollTextDialog

open class JetpackFragment : BaseFragment() {

    val TAG: String = javaClass.simpleName

    var loadingDialog2: ScrollTextDialog? = null

    override fun refresh() {
    }

    override fun onFirstInvisible() {
    }

    override fun getLayoutId(savedInstanceState: Bundle): Int = 0

    override fun onVisible() {
    }

    override fun onInvisible() {
    }

    fun registerBackCallback() {
        // Tied to viewLifecycleOwner, so it is removed with the view; being enabled, it takes
        // every back press until then.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onExitRequested()
            }
        })
    }

    /**
     * Does nothing by default, so back presses are swallowed unless a subclass overrides this.
     */
    open fun onExitRequested(){

    }

    fun registerEventBus(){
        PermissionHelper.getInstance().requestAudioPermissionFromFragment(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog2?.dismiss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.getInstance().onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            requireActivity()
        )
    }

    fun showLoadingDialog() {
        // requireActivity and getString throw when the fragment is not attached.
        if (!isAdded) {
            return
        }
        // Keeps a second dialog from stacking on one already showing.
        if (loadingDialog2 != null && loadingDialog2!!.isShowing) {
            return
        }
        loadingDialog2 = ScrollTextDialog(requireActivity())
        loadingDialog2!!.subText = getString(R.string.loading_sub_text)
        loadingDialog2!!.setBodyText(getString(R.string.loading_text))
        loadingDialog2!!.titleText = getString(R.string.cancel)
        // Not cancellable, so the title view is the only way out for the user; it dismisses and
        // exits.
        loadingDialog2!!.setCanceledOnTouchOutside(false)
        loadingDialog2!!.setCancelable(false)
        loadingDialog2!!.titleView.setOnClickListener {
            loadingDialog2?.dismiss()
            onExitRequested()
        }
        loadingDialog2!!.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
    }

}
