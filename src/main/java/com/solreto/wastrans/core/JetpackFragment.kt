/*
 * Base fragment with empty visibility and refresh hooks, a zero layout id, and one shared exit
 * path: both a back press and the loading dialog's cancel tap call onExitRequested, which
 * subclasses override. The back callback is registered in onViewCreated, so each new view gets its
 * own. Permission results are forwarded to PermissionHelper with the host activity, and any
 * loading dialog is dismissed in onDestroy.
 */
package com.solreto.wastrans.core

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.solreto.wastrans.R
import app.common.PermissionHelper
import app.dialog.ScrollTextDialog

open class JetpackFragment : BaseFragment() {

    val TAG: String = javaClass.simpleName

    override fun refresh() {
    }

    override fun onFirstInvisible() {
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = 0

    override fun onVisible() {
    }

    override fun onInvisible() {
    }

    fun registerBackCallback() {
        // Enabled from the start and bound to viewLifecycleOwner, so the dispatcher drops it when
        // the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onExitRequested()
            }
        })
    }

    open fun onExitRequested(){

    }

    fun registerEventBus(){
        // Only asks for the audio permission; the answer arrives through
        // onRequestPermissionsResult below.
        PermissionHelper.getInstance().requestAudioPermissionFromFragment(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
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
        // requireActivity would throw on a detached fragment, so nothing is shown then.
        if (!isAdded) {
            return
        }
        // Keeps a single dialog on screen when called repeatedly.
        if (loadingDialog?.isShowing == true) {
            return
        }
        val dialog = ScrollTextDialog(requireActivity())
        dialog.setSubText(getString(R.string.loading_sub_text))
        dialog.setBodyText(getString(R.string.loading_text))
        // The title acts as the cancel button and takes the same exit path as the back press.
        dialog.setTitleText(getString(R.string.cancel))
        dialog.setCanceledOnTouchOutside(false)
        // With both flags off, the title tap is the only way the user can close it.
        dialog.setCancelable(false)
        dialog.titleText.setOnClickListener {
            dialog.dismiss()
            onExitRequested()
        }
        // Kept in loadingDialog, which the pages dismiss once the headset connects.
        loadingDialog = dialog
        dialog.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
    }

}
