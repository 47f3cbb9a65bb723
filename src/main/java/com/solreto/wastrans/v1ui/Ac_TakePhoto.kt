/*
 * Launches the camera through TakePicturePreview and puts the returned thumbnail bitmap into the
 * image view; a cancelled capture returns null and leaves the view unchanged.
 */
package com.solreto.wastrans.v1ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import com.solreto.wastrans.R
import com.solreto.wastrans.core.BaseActivity

/**
 * Takes a picture with the camera app and shows it.
 */
class Ac_TakePhoto : BaseActivity() {
    /**
     * Registered as a property initializer, because the registration must happen before the
     * activity reaches STARTED.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) requireViewById<ImageView>(R.id.iv_photo).setImageBitmap(bitmap)
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int = R.layout.ac_take_photo

    override fun initViews() {
        requireViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        requireViewById<View>(R.id.btn_take_photo).setOnClickListener { takePicture.launch(null) }
    }
}
