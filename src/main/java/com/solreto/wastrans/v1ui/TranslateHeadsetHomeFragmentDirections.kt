/*
 * Builds the navigation action from the home fragment to the play fragment and packs offlineMode
 * into its argument bundle. The class cannot be constructed; callers use the companion factory.
 */
package com.solreto.wastrans.v1ui

import android.os.Bundle

import androidx.navigation.NavDirections

import com.solreto.wastrans.R

class TranslateHeadsetHomeFragmentDirections private constructor() {
  private data class ActionAllTranslateHeadsetHomeFragmentToTranslateHeadsetPlayFragment(
    val offlineMode: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_all_TranslateHeadsetHomeFragment_to_TranslateHeadsetPlayFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // This key must match the one read by TranslateHeadsetPlayFragmentArgs.fromBundle.
      result.putBoolean("offlineMode", this.offlineMode)
      return result
    }
  }

  companion object {
    fun toTranslateHeadsetPlayFragment(offlineMode: Boolean = false): NavDirections =
        ActionAllTranslateHeadsetHomeFragmentToTranslateHeadsetPlayFragment(offlineMode)
  }
}
