/*
 * Rebuilds the play fragment's arguments from a navigation Bundle by reading the "offlineMode"
 * entry that TranslateHeadsetHomeFragmentDirections writes.
 */
package com.solreto.wastrans.v1ui

import android.os.Bundle

import androidx.navigation.NavArgs

data class TranslateHeadsetPlayFragmentArgs(
    val offlineMode: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TranslateHeadsetPlayFragmentArgs {
            bundle.setClassLoader(TranslateHeadsetPlayFragmentArgs::class.java.classLoader)
            val __offlineMode : Boolean
            // A missing key falls back to false, the same as the constructor default.
            if (bundle.containsKey("offlineMode")) {
                __offlineMode = bundle.getBoolean("offlineMode")
            } else {
                __offlineMode = false
            }
            return TranslateHeadsetPlayFragmentArgs(__offlineMode)
        }
    }
}
