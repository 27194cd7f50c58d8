/*
 * Holds stateless UI and time-string helpers: converting a clock string to seconds, reformatting
 * colon-separated times into hour/minute labels and back to "HH:mm", showing a two-button message
 * dialog that reports a yes answer through a MessageCallback, and making one substring of a
 * TextView clickable through the nested LinkSpan. The formatters split on ':' or ' ' and rely on a
 * thrown exception to fall through to a simpler format. No helper keeps state between calls.
 */
package sydazo.welmeza.Utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.viewmodel.MessageCallback
import com.welmeza.parentalvaluesparent.R
import java.text.SimpleDateFormat

object AppUtils2 {

    /**
     * Parses with the pattern HH:mm:ss and sums the fields of the resulting Date, so "01:30:15"
     * gives 1*3600 + 30*60 + 15 = 5415; input that does not match throws ParseException, which is
     * not caught here.
     */
    fun parseTimeToSeconds(time: String): Long {
        val sdf = SimpleDateFormat("HH:mm:ss")
        val date = sdf.parse(time)
        val hours = date.hours
        val minutes = date.minutes
        val seconds = date.seconds
        return (hours * 3600 + minutes * 60 + seconds).toLong()
    }

    /**
     * Inflates the dialog layout, puts msg in it and shows it unless the activity is finishing;
     * the yes button passes key to listener.onMessage before dismissing, while the no button, back
     * press or outside tap dismiss with no callback.
     */
    fun showConfirmDialog(
        context: Context,
        activity: Activity,
        msg: String,
        key: String,
        listener: MessageCallback
    ) {
        Log.e("review_on_back", "dialogBoxWithTwoButtons ")
        val factory = LayoutInflater.from(context)
        val dview = factory.inflate(R.layout.dialog_box_btns_generic, null)

        val msg_temp = dview.findViewById<View>(R.id.dialog_msg) as TextView
        val no_button = dview.findViewById<View>(R.id.no_button) as AppCompatButton
        val yes_button = dview.findViewById<View>(R.id.yes_button) as AppCompatButton
        msg_temp.text = msg

        val alertDialog: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(context)
        alertDialog.setView(dview)
        alertDialog.setCancelable(true)
        val pDialog = alertDialog.create()
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        pDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Showing a dialog for a finishing activity can fail with a window token error, so the
        // dialog is skipped then; the listeners below are still attached but cannot fire.
        if (!activity.isFinishing) {

            pDialog.show()
        }

        no_button.setOnClickListener(View.OnClickListener {
            pDialog.dismiss()
        })

        yes_button.setOnClickListener(View.OnClickListener {

            listener.onMessage(key, "open home Screen");
            pDialog.dismiss()
        })


    }


    /**
     * Same flow as showConfirmDialog; only the inflated layout differs.
     */
    fun showYesNoDialog(
        context: Context,
        activity: Activity,
        msg: String,
        key: String,
        listener: MessageCallback
    ) {
        Log.e("review_on_back", "dialogBoxWithTwoButtons ")
        var factory = LayoutInflater.from(context)
        val dview = factory.inflate(R.layout.dialog_box_with_two_btns_generic, null)

        val msg_temp = dview.findViewById<View>(R.id.dialog_msg) as TextView
        val no_button = dview.findViewById<View>(R.id.no_button) as AppCompatButton
        val yes_button = dview.findViewById<View>(R.id.yes_button) as AppCompatButton
        msg_temp.text = msg

        val alertDialog: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(context)
        alertDialog.setView(dview)
        alertDialog.setCancelable(true)
        val pDialog = alertDialog.create()
        pDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!activity.isFinishing) {
            pDialog.show()

        }

        no_button.setOnClickListener(View.OnClickListener {
            pDialog.dismiss()
        })

        yes_button.setOnClickListener(View.OnClickListener {
            listener.onMessage(key, "open home Screen");
            pDialog.dismiss()
        })


    }


    /**
     * The link must occur in the view's current text, and only its first occurrence becomes
     * clickable; if it is absent, start is -1 and setSpan throws.
     */
    fun linkifyText(
        textView: TextView,
        link: String,
        onClickListener: View.OnClickListener
    ) {
        val text = textView.text
        val start = text.indexOf(link)
        val end = start + link.length
        val spannableString = SpannableString(text)
        val linkSpan = LinkSpan(onClickListener)
        spannableString.setSpan(linkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannableString
        textView.setLinkTextColor(textView.context.resources.getColor(R.color.viewdemocolor))
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Hides the highlight that would otherwise flash over the link when it is tapped.
        textView.highlightColor = Color.TRANSPARENT
    }

    /**
     * Forwards span clicks to the given listener; ClickableSpan's default drawing applies the link
     * color set above plus an underline.
     */
    class LinkSpan(private val onClickListener: View.OnClickListener) : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickListener.onClick(widget)
        }
    }

    /**
     * "01:30:15" gives "01h 30m 15s"; "01:30" has no third part, so the index error falls to the
     * catch, which gives "01h 30m " with a trailing space; fewer than two parts throws from the
     * catch as well.
     */
    fun formatTimeHms(time: String): String {
        var str_time_to_pass = ""
        try {
            var time1 = time.split(":")
            str_time_to_pass = "" + time1[0] + "h " + time1[1] + "m " + time1[2] + "s"
        } catch (e: Exception) {
            var time1 = time.split(":")
            str_time_to_pass = "" + time1[0] + "h " + time1[1] + "m "
        }
        return str_time_to_pass
    }

    /**
     * Keeps the first two characters of the hour part and drops seconds: "01:30:00" gives "01h 30m
     * ". A shorter hour part such as "1:30" makes substring throw, and the catch uses it whole:
     * "1h 30m ".
     */
    fun formatTimeShort(time: String): String {
        var str_time_to_pass = ""
        try {
            var time1 = time.split(":")
            str_time_to_pass = "" + time1[0].substring(0, 2) + "h " + time1[1] + "m "
        } catch (e: Exception) {
            var time1 = time.split(":")
            str_time_to_pass = "" + time1[0] + "h " + time1[1] + "m "
        }
        return str_time_to_pass
    }

    /**
     * Same as formatTimeShort without the space after h: "01:30:00" gives "01h30m ".
     */
    fun formatTimeCompact(time: String): String {
        var str_time_to_pass = ""
        try {
            var time1 = time.split(":")
            str_time_to_pass = "" + time1[0].substring(0, 2) + "h" + time1[1] + "m "
        } catch (e: Exception) {
            var time1 = time.split(":")
            str_time_to_pass = "" + time1[0] + "h" + time1[1] + "m "
        }
        return str_time_to_pass
    }

    /**
     * Turns the labels above back into "HH:mm": "10h 30m" split on spaces gives "10" and "30", so
     * "10:30". A string like "10:30:00" has no space, so index 1 throws and the second try splits
     * on ':' to give "10:30".
     */
    fun normalizeTime(time: String): String {
        Log.e("Tag54234", "format " + time)
        var str_time_to_pass = ""
        try {
            var strArrayOGLoc = time.split(" ")
            var hr = strArrayOGLoc[0].substring(0, 2)
            Log.e("Tag54234", "format " + hr)

            var m = strArrayOGLoc[1].substring(0, 2)
            Log.e("Tag54234", "format " + m)
            str_time_to_pass = "" + strArrayOGLoc[0].substring(
                0,
                2
            ) + ":" + strArrayOGLoc[1].substring(0, 2)
        } catch (e: Exception) {
            try {
                var strArrayOGLoc = time.split(":")
                // hr and m are only logged; the result takes the same substrings again.
                var hr = strArrayOGLoc[0].substring(0, 2)
                Log.e("Tag54234", "format " + hr)

                var m = strArrayOGLoc[1].substring(0, 2)
                Log.e("Tag54234", "format " + m)
                str_time_to_pass = "" + strArrayOGLoc[0].substring(
                    0,
                    2
                ) + ":" + strArrayOGLoc[1].substring(0, 2)
            } catch (e: Exception) {
                // Neither format matched: fall back to an empty string
            }
        }
        // Empty when both attempts threw, e.g. for "9", which has no second part on either split.
        return str_time_to_pass
    }
}
