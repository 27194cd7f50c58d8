/*
 * Shows a modal dialog with seven day toggles and reports the chosen days back through a
 * FlagListener. The incoming booleans seed seven local variables, which set the first look of each
 * day circle. Each day's click listener captures one of those variables, flips it and restyles
 * that circle. The OK button sends all seven current values, in Monday-to-Sunday order, to the
 * listener along with the key and then closes the dialog. Cancel closes it without reporting, so
 * the edits made in that dialog are lost.
 */
package sydazo.welmeza.selectdays

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welmeza.parentalvaluesparent.R
import sydazo.welmeza.listeners.FlagListener
import java.util.ArrayList

/**
 * Holds no state of its own; each call builds a fresh view, fresh toggle state and a fresh dialog,
 * so two calls never share selections.
 */
object SelectDaysDialog {

    /**
     * The context must be an Activity, because it is cast to one further down and any other
     * Context throws there. The resources argument supplies the white and select text colours.
     */
    @SuppressLint("ResourceAsColor")
    fun showSelectDaysDialog(
        mondayOn: Boolean,
        tuesdayOn: Boolean,
        wednesdayOn: Boolean,
        thursdayOn: Boolean,
        fridayOn: Boolean,
        saturdayOn: Boolean,
        sundayOn: Boolean,
        context: Context,
        customDialogsListener: FlagListener,
        key: String,
        resources: Resources,
    ) {

        // Inflated with no parent; setView on the builder attaches it to the dialog later.
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.select_days_dialog, null)

        val list : ArrayList<String> = ArrayList()


        // Working copies of the caller's flags, mutated only by the click listeners that capture
        // them. They leave this method only through the OK callback.
        var tempMonday = mondayOn
        var tempTuesday = tuesdayOn
        var tempWednesday = wednesdayOn
        var tempThursday = thursdayOn
        var tempFriday = fridayOn
        var tempSaturday = saturdayOn
        var tempSunday = sundayOn

        // The ConstraintLayouts carry the circle background, while the TextViews below show the
        // day name and receive the taps.
        val cl_monday: ConstraintLayout = view.findViewById(R.id.cl_monday)
        val cl_tuesday: ConstraintLayout = view.findViewById(R.id.cl_tuesday)
        val cl_wednesday: ConstraintLayout = view.findViewById(R.id.cl_wednesday)
        val cl_thursday: ConstraintLayout = view.findViewById(R.id.cl_thursday)
        val cl_friday: ConstraintLayout = view.findViewById(R.id.cl_friday)
        val cl_saturday: ConstraintLayout = view.findViewById(R.id.cl_saturday)
        val cl_sunday: ConstraintLayout = view.findViewById(R.id.cl_sunday)

        val monday: TextView = view.findViewById(R.id.monday)
        val tuesday: TextView = view.findViewById(R.id.tuesday)
        val wednesday: TextView = view.findViewById(R.id.wednesday)
        val thursday: TextView = view.findViewById(R.id.thursday)
        val friday: TextView = view.findViewById(R.id.friday)
        val saturday: TextView = view.findViewById(R.id.saturday)
        val sunday: TextView = view.findViewById(R.id.sunday)

        val okButton: TextView = view.findViewById(R.id.ok_button)
        // Despite its id, this view is wired further down to close the dialog without reporting
        // anything.
        val cancelButton: TextView = view.findViewById(R.id.ok_cancel)

        list.clear()

        // Only days that start selected are restyled here, to a full circle with white text.
        // Unselected days keep whatever look the layout gives them. For example, if only
        // wednesdayOn is true, only Wednesday appears filled when the dialog opens.
        if (tempMonday == true) {
            cl_monday.setBackgroundResource(R.drawable.aa_ic_full_circle)
            monday.setTextColor(resources.getColor(R.color.white))

        }

        if (tempTuesday == true) {
            cl_tuesday.setBackgroundResource(R.drawable.aa_ic_full_circle)
            tuesday.setTextColor(resources.getColor(R.color.white))

        }

        if (tempWednesday == true) {
            cl_wednesday.setBackgroundResource(R.drawable.aa_ic_full_circle)
            wednesday.setTextColor(resources.getColor(R.color.white))

        }

        if (tempThursday == true) {
            cl_thursday.setBackgroundResource(R.drawable.aa_ic_full_circle)
            thursday.setTextColor(resources.getColor(R.color.white))

        }

        if (tempFriday == true) {
            cl_friday.setBackgroundResource(R.drawable.aa_ic_full_circle)
            friday.setTextColor(resources.getColor(R.color.white))

        }

        if (tempSaturday == true) {
            cl_saturday.setBackgroundResource(R.drawable.aa_ic_full_circle)
            saturday.setTextColor(resources.getColor(R.color.white))

        }

        if (tempSunday == true) {
            cl_sunday.setBackgroundResource(R.drawable.aa_ic_full_circle)
            sunday.setTextColor(resources.getColor(R.color.white))
        }


        // Each tap toggles the day, and the other six days follow the same pattern. If Monday
        // starts false, one tap sets tempMonday to true with a full circle and white text. A
        // second tap sets it back to false with a border circle and select-coloured text.
        monday.setOnClickListener {
            Log.e("SelectDay", " day " + monday.text)

            if (tempMonday == true) {
                tempMonday = false
                cl_monday.setBackgroundResource(R.drawable.aa_ic_border_circle)
                monday.setTextColor(resources.getColor(R.color.select))
            } else {
                tempMonday = true
                cl_monday.setBackgroundResource(R.drawable.aa_ic_full_circle)
                monday.setTextColor(resources.getColor(R.color.white))
            }

        }
        tuesday.setOnClickListener {
            Log.e("SelectDay", " day " + tuesday.text)

            if (tempTuesday == true) {

                tempTuesday = false
                cl_tuesday.setBackgroundResource(R.drawable.aa_ic_border_circle)
                tuesday.setTextColor(resources.getColor(R.color.select))
            } else {
                tempTuesday = true
                cl_tuesday.setBackgroundResource(R.drawable.aa_ic_full_circle)
                tuesday.setTextColor(resources.getColor(R.color.white))
            }

        }
        wednesday.setOnClickListener {
            Log.e("SelectDay", " day " + wednesday.text)

            if (tempWednesday == true) {
                tempWednesday = false
                cl_wednesday.setBackgroundResource(R.drawable.aa_ic_border_circle)
                wednesday.setTextColor(resources.getColor(R.color.select))
            } else {
                tempWednesday = true

                cl_wednesday.setBackgroundResource(R.drawable.aa_ic_full_circle)
                wednesday.setTextColor(resources.getColor(R.color.white))
            }

        }

        thursday.setOnClickListener {
            Log.e("SelectDay", " day " + thursday.text)

            if (tempThursday == true) {
                tempThursday = false
                cl_thursday.setBackgroundResource(R.drawable.aa_ic_border_circle)
                thursday.setTextColor(resources.getColor(R.color.select))
            } else {
                tempThursday = true
                cl_thursday.setBackgroundResource(R.drawable.aa_ic_full_circle)
                thursday.setTextColor(resources.getColor(R.color.white))

            }

        }
        friday.setOnClickListener {
            Log.e("SelectDay", " day " + friday.text)

            if (tempFriday == true) {
                tempFriday = false
                cl_friday.setBackgroundResource(R.drawable.aa_ic_border_circle)
                friday.setTextColor(resources.getColor(R.color.select))
            } else {
                tempFriday = true
                cl_friday.setBackgroundResource(R.drawable.aa_ic_full_circle)
                friday.setTextColor(resources.getColor(R.color.white))
            }

        }

        saturday.setOnClickListener {
            Log.e("SelectDay", " day " + saturday.text)

            if (tempSaturday == true) {
                tempSaturday = false
                cl_saturday.setBackgroundResource(R.drawable.aa_ic_border_circle)
                saturday.setTextColor(resources.getColor(R.color.select))
            } else {
                tempSaturday = true
                cl_saturday.setBackgroundResource(R.drawable.aa_ic_full_circle)
                saturday.setTextColor(resources.getColor(R.color.white))
            }

        }

        // After the first tap, the deselected look is the border drawable with select-coloured
        // text, not necessarily the layout's initial unselected look.
        sunday.setOnClickListener {
            Log.e("", " day " + sunday.text)

            if (tempSunday == true) {
                tempSunday = false
                cl_sunday.setBackgroundResource(R.drawable.aa_ic_border_circle)
                sunday.setTextColor(resources.getColor(R.color.select))
            } else {
                tempSunday = true
                cl_sunday.setBackgroundResource(R.drawable.aa_ic_full_circle)
                sunday.setTextColor(resources.getColor(R.color.white))
            }


        }
        // Wraps the context in the Holo light, no-action-bar dialog theme so the builder uses that
        // style regardless of the activity's theme.
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar)
        )
        builder.setView(view) // add layout to dialog
        // With cancelable off, the back button and outside touches do not dismiss the dialog, so
        // OK and Cancel are the only ways out.
        builder.setCancelable(false)
        val dialog = builder.create()
        // A transparent window background lets only the inflated layout's own shapes show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //Prevent Dialog to open on destroyed activity
        if (!(context as Activity).isFinishing) {
            dialog.show()
        }

        // The button listeners are attached after show(), which is fine because they only run on a
        // later click. The key and false come first, followed by the seven day values. The
        // receiving method must accept them positionally in that Monday-to-Sunday order.
        okButton.setOnClickListener {
            customDialogsListener.onFlagsChanged(
                key, false,
                tempMonday, tempTuesday, tempWednesday, tempThursday,
                tempFriday, tempSaturday, tempSunday
            )
            dialog.dismiss()

        }
        // Discards the toggled values. Because they live only in this call, the next dialog starts
        // again from whatever flags the caller passes in.
        cancelButton.setOnClickListener {
            dialog.dismiss()
        }
    }


}
