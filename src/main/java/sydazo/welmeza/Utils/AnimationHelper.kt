package sydazo.welmeza.Utils

import android.view.View
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

/**
 * Plays one AndroidViewAnimations technique on a view and calls onEnd when it has finished, so
 * that animations can be chained one after another.
 */
class AnimationHelper {

    fun play(view: View, technique: Techniques, duration: Long, delay: Long, onEnd: () -> Unit) {
        YoYo.with(technique)
            .duration(duration)
            .delay(delay)
            .onEnd { onEnd() }
            .playOn(view)
    }
}
