// Stand-in for the creageek segmented-button library's Kotlin extensions file (library not served): dp to pixels.
package com.creageek.segmentedbutton

import android.content.res.Resources

/** Pixels for [dp] density-independent pixels on this screen. */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
