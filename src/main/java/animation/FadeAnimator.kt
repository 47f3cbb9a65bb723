/*
 * Supplies the adapter library's BaseAnimation with one 300 ms linear alpha animation from
 * startAlpha to 1, so the default of 0 gives a full fade-in while Java callers also get a
 * no-argument constructor.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

/**
 * Fades a view in from [startAlpha] to fully opaque.
 */
class FadeAnimator @JvmOverloads constructor(
    private val startAlpha: Float = 0f
) : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        val objectAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f)
        objectAnimator.setDuration(300)
        objectAnimator.setInterpolator(LinearInterpolator())
        return arrayOf(objectAnimator)
    }

    companion object
}
