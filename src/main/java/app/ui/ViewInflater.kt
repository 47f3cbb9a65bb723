/*
 * Inflates a layout using the container's context and layout params, without attaching it to the
 * container.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

object ViewInflater {
    fun inflateLayout(container: ViewGroup, @LayoutRes layoutId: Int): View {
        return LayoutInflater.from(container.context).inflate(layoutId, container, false)
    }
}
