package sydazo.welmeza.Fragments;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import sydazo.welmeza.model.StringBundle;

/**
 * Screen-time editor for a weekly schedule. Each day has six preset duration buttons, an hour and
 * a minute input for a custom duration, a tick icon and one selection flag per choice. The class
 * also handles its own clicks as a View.OnClickListener.
 */
public class ScreenTimeFragment extends Fragment implements View.OnClickListener {

    /**
     * Hour and minute inputs hold a custom duration only. Loading a preset duration clears them,
     * and loading a custom one fills them with the raw text of the stored value.
     */
    EditText mondayHourInput;
    EditText mondayMinuteInput;
    EditText tuesdayHourInput;
    EditText tuesdayMinuteInput;
    EditText wednesdayHourInput;
    EditText wednesdayMinuteInput;
    EditText thursdayHourInput;
    EditText thursdayMinuteInput;
    EditText fridayHourInput;
    EditText fridayMinuteInput;
    EditText saturdayHourInput;
    EditText saturdayMinuteInput;
    EditText sundayHourInput;
    EditText sundayMinuteInput;

    /**
     * Per day, the buttons map to fixed durations when a schedule is loaded. OneHour is 1:00,
     * OneHalf is 1:30, Slot3 is 2:00, Slot4 is 2:30, Slot5 is 3:00 and Slot6 is 3:30.
     */
    Button mondayOneHourButton;
    Button mondayOneHalfButton;
    Button mondaySlot3Button;
    Button mondaySlot4Button;
    Button mondaySlot5Button;
    Button mondaySlot6Button;

    Button tuesdayOneHourButton;
    Button tuesdayOneHalfButton;
    Button tuesdaySlot3Button;
    Button tuesdaySlot4Button;
    Button tuesdaySlot5Button;
    Button tuesdaySlot6Button;

    Button wednesdayOneHourButton;
    Button wednesdayOneHalfButton;
    Button wednesdaySlot3Button;
    Button wednesdaySlot4Button;
    Button wednesdaySlot5Button;
    Button wednesdaySlot6Button;

    Button thursdayOneHourButton;
    Button thursdayOneHalfButton;
    Button thursdaySlot3Button;
    Button thursdaySlot4Button;
    Button thursdaySlot5Button;
    Button thursdaySlot6Button;

    Button fridayOneHourButton;
    Button fridayOneHalfButton;
    Button fridaySlot3Button;
    Button fridaySlot4Button;
    Button fridaySlot5Button;
    Button fridaySlot6Button;

    Button saturdayOneHourButton;
    Button saturdayOneHalfButton;
    Button saturdaySlot3Button;
    Button saturdaySlot4Button;
    Button saturdaySlot5Button;
    Button saturdaySlot6Button;

    Button sundayOneHourButton;
    Button sundayOneHalfButton;
    Button sundaySlot3Button;
    Button sundaySlot4Button;
    Button sundaySlot5Button;
    Button sundaySlot6Button;

    /**
     * Each day's tick icon is shown with tick_icon_grey for a preset or no value, and with
     * ic_cancel while a custom duration is loaded.
     */
    ImageView mondayTickIcon;
    ImageView tuesdayTickIcon;
    ImageView wednesdayTickIcon;
    ImageView thursdayTickIcon;
    ImageView fridayTickIcon;
    ImageView saturdayTickIcon;
    ImageView sundayTickIcon;

    ScrollView scrollView;

    /**
     * Selection flags, seven per day: slots 1 to 6 follow the button order above, plus one for
     * custom. After a non-zero entry for a day has been loaded, at most one of that day's seven
     * flags is true.
     */
    private boolean mondaySlot1Selected = false;
    private boolean mondaySlot2Selected = false;
    private boolean mondaySlot3Selected = false;
    private boolean mondaySlot4Selected = false;
    private boolean mondaySlot5Selected = false;
    private boolean mondaySlot6Selected = false;
    private boolean mondayCustomSelected = false;
    private boolean tuesdaySlot1Selected = false;
    private boolean tuesdaySlot2Selected = false;
    private boolean tuesdaySlot3Selected = false;
    private boolean tuesdaySlot4Selected = false;
    private boolean tuesdaySlot5Selected = false;
    private boolean tuesdaySlot6Selected = false;
    private boolean tuesdayCustomSelected = false;
    private boolean wednesdaySlot1Selected = false;
    private boolean wednesdaySlot2Selected = false;
    private boolean wednesdaySlot3Selected = false;
    private boolean wednesdaySlot4Selected = false;
    private boolean wednesdaySlot5Selected = false;
    private boolean wednesdaySlot6Selected = false;
    private boolean wednesdayCustomSelected = false;
    private boolean thursdaySlot1Selected = false;
    private boolean thursdaySlot2Selected = false;
    private boolean thursdaySlot3Selected = false;
    private boolean thursdaySlot4Selected = false;
    private boolean thursdaySlot5Selected = false;
    private boolean thursdaySlot6Selected = false;
    private boolean thursdayCustomSelected = false;
    private boolean fridaySlot1Selected = false;
    private boolean fridaySlot2Selected = false;
    private boolean fridaySlot3Selected = false;
    private boolean fridaySlot4Selected = false;
    private boolean fridaySlot5Selected = false;
    private boolean fridaySlot6Selected = false;
    private boolean fridayCustomSelected = false;
    private boolean saturdaySlot1Selected = false;
    /**
     * This field has no initializer, but as a boolean field it still starts false like its
     * siblings.
     */
    private boolean saturdaySlot2Selected;
    private boolean saturdaySlot3Selected = false;
    private boolean saturdaySlot4Selected = false;
    private boolean saturdaySlot5Selected = false;
    private boolean saturdaySlot6Selected = false;
    private boolean saturdayCustomSelected = false;
    private boolean sundaySlot1Selected = false;
    private boolean sundaySlot2Selected = false;
    private boolean sundaySlot3Selected = false;
    private boolean sundaySlot4Selected = false;
    private boolean sundaySlot5Selected = false;
    private boolean sundaySlot6Selected = false;
    private boolean sundayCustomSelected = false;

    /**
     * Key and secret of the last schedule item matched to each day. These fields are not cleared
     * by populateSchedule, so a day with no item in the list keeps whatever was stored before.
     */
    private String mondayEntryKey;
    private String mondayEntryValue;
    private String tuesdayEntryKey;
    private String tuesdayEntryValue;
    private String wednesdayEntryKey;
    private String wednesdayEntryValue;
    private String thursdayEntryKey;
    private String thursdayEntryValue;
    private String fridayEntryKey;
    private String fridayEntryValue;
    private String saturdayEntryKey;
    private String saturdayEntryValue;
    private String sundayEntryKey;
    private String sundayEntryValue;

    /**
     * Loads a schedule into the day rows. Each item's label picks the day and its token holds the
     * duration as "hours:minutes". Only the tick icons and flags are reset up front. Button
     * backgrounds and inputs change only for days that appear in the list, so an absent day keeps
     * what it showed before. An empty list leaves just that reset, and a null list throws before
     * anything past the reset runs. The drawables come from getActivity(), so this must run while
     * the fragment is attached and after all the view fields are bound; otherwise the first
     * getDrawable call throws. Context.getDrawable(int) needs API level 21 or later.
     */
    private void populateSchedule(ArrayList<StringBundle> scheduleList) {
        // Reset UI icons
        mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
        tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
        wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
        thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
        fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
        saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
        sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);

        // Reset flags
        mondayCustomSelected = false;
        mondaySlot2Selected = false;
        mondaySlot1Selected = false;
        mondaySlot4Selected = false;
        mondaySlot3Selected = false;
        mondaySlot5Selected = false;
        mondaySlot6Selected = false;
        tuesdayCustomSelected = false;
        tuesdaySlot1Selected = false;
        tuesdaySlot2Selected = false;
        tuesdaySlot3Selected = false;
        tuesdaySlot4Selected = false;
        tuesdaySlot5Selected = false;
        tuesdaySlot6Selected = false;
        wednesdayCustomSelected = false;
        // Wednesday starts with its slot-1 flag set, unlike most days. It stays set when the list
        // has no Wednesday item or that item is 0:00.
        wednesdaySlot1Selected = true;
        wednesdaySlot2Selected = false;
        wednesdaySlot3Selected = false;
        wednesdaySlot4Selected = false;
        wednesdaySlot5Selected = false;
        wednesdaySlot6Selected = false;
        thursdayCustomSelected = false;
        thursdaySlot1Selected = false;
        thursdaySlot2Selected = false;
        thursdaySlot3Selected = false;
        thursdaySlot4Selected = false;
        thursdaySlot5Selected = false;
        thursdaySlot6Selected = false;
        fridayCustomSelected = false;
        fridaySlot1Selected = false;
        fridaySlot2Selected = false;
        fridaySlot3Selected = false;
        fridaySlot4Selected = false;
        fridaySlot5Selected = false;
        fridaySlot6Selected = false;
        saturdayCustomSelected = false;
        saturdaySlot1Selected = false;
        saturdaySlot2Selected = false;
        saturdaySlot3Selected = false;
        saturdaySlot4Selected = false;
        saturdaySlot5Selected = false;
        saturdaySlot6Selected = false;
        sundayCustomSelected = false;
        // Sunday also starts with its slot-1 flag set. It stays set when there is no Sunday item
        // or that item is 0:00.
        sundaySlot1Selected = true;
        sundaySlot2Selected = false;
        sundaySlot3Selected = false;
        sundaySlot4Selected = false;
        sundaySlot5Selected = false;
        sundaySlot6Selected = false;

        // Items are applied in list order. If two items match the same day, the later one wins.
        // Its branch re-applies the unselected look to all six buttons before highlighting, so
        // only the last item's slot stays yellow, and its key and secret replace the earlier ones.
        for (int i = 0; i < scheduleList.size(); ++i) {
            StringBundle item = scheduleList.get(i);
            // The day is found by substring, not by equality. The label is lowercased and tested
            // for "mon", "tue", "wed", "thu", "fri", "sat" and "sun" in that order, and the first
            // hit wins. For example "Monday", "MON" and "mon." all land in the Monday branch. A
            // label matching none of them is skipped without error. A null label or token throws
            // here or at the split.
            String day = item.getLabel();
            String value = item.getToken();

            // Any label containing "mon" is treated as Monday, whatever else it contains.
            if (day.toLowerCase().contains("mon")) {
                // These are stored before the token is parsed. A bad token that throws below has
                // already replaced the previous key and secret for this day.
                mondayEntryKey = item.getKey();
                mondayEntryValue = item.getSecret();
                // The token must contain a colon with an integer on each side. "2:30" gives hours
                // "2" and minutes "30". A token with no colon throws
                // ArrayIndexOutOfBoundsException at parts[1], and non-numeric text throws
                // NumberFormatException at the first parseInt. Either one ends the whole method
                // and leaves later items unapplied. Text after a second colon is ignored:
                // "1:30:00" reads as 1 and 30.
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                // All six buttons get the bordered background and the unselected text colour
                // first. This way the branch below only has to turn one button yellow, and a
                // highlight left from an earlier item for this day is removed.
                mondayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                mondayOneHourButton.setTextColor(Color.parseColor("#535252"));
                mondayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                mondayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                mondaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                mondaySlot3Button.setTextColor(Color.parseColor("#535252"));
                mondaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                mondaySlot4Button.setTextColor(Color.parseColor("#535252"));
                mondaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                mondaySlot5Button.setTextColor(Color.parseColor("#535252"));
                mondaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                mondaySlot6Button.setTextColor(Color.parseColor("#535252"));
                mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                // The values are compared as parsed integers, so leading zeros still match.
                // "01:00" and "1:0" both select the one-hour button, and "00:00" takes the zero
                // branch. There is no range check. "1:90" matches no preset and is shown as
                // custom.
                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    // Only the background turns yellow. The text keeps the unselected colour
                    // applied just above.
                    mondayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    mondayCustomSelected = false;
                    mondaySlot2Selected = false;
                    mondaySlot1Selected = true;
                    mondaySlot4Selected = false;
                    mondaySlot3Selected = false;
                    mondaySlot5Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    mondayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    mondayCustomSelected = false;
                    mondaySlot2Selected = true;
                    mondaySlot1Selected = false;
                    mondaySlot4Selected = false;
                    mondaySlot3Selected = false;
                    mondaySlot5Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    mondaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    mondayCustomSelected = false;
                    mondaySlot2Selected = false;
                    mondaySlot1Selected = false;
                    mondaySlot4Selected = false;
                    mondaySlot3Selected = true;
                    mondaySlot5Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    mondaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    mondayCustomSelected = false;
                    mondaySlot2Selected = false;
                    mondaySlot1Selected = false;
                    mondaySlot4Selected = true;
                    mondaySlot3Selected = false;
                    mondaySlot5Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    mondaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    mondayCustomSelected = false;
                    mondaySlot2Selected = false;
                    mondaySlot1Selected = false;
                    mondaySlot4Selected = false;
                    mondaySlot3Selected = false;
                    mondaySlot5Selected = true;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    // Unlike the other Monday presets, this branch ends with continue. It
                    // therefore clears the inputs and the slot-6 flag handling itself instead of
                    // reaching the code after the chain.
                    mondaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    mondayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    mondayOneHourButton.setTextColor(Color.parseColor("#535252"));
                    mondayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    mondayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                    mondaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    mondaySlot3Button.setTextColor(Color.parseColor("#535252"));
                    mondaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    mondaySlot4Button.setTextColor(Color.parseColor("#535252"));
                    mondaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    mondaySlot5Button.setTextColor(Color.parseColor("#535252"));
                    mondayHourInput.setText("");
                    mondayMinuteInput.setText("");
                    // This branch sets all seven Monday flags, so it does not depend on the reset
                    // after the chain.
                    mondayCustomSelected = false;
                    mondaySlot1Selected = false;
                    mondaySlot2Selected = false;
                    mondaySlot3Selected = false;
                    mondaySlot4Selected = false;
                    mondaySlot5Selected = false;
                    mondaySlot6Selected = true;
                    continue;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    // For 0:00, no button is highlighted and the tick stays grey. The inputs are
                    // not cleared, because continue skips the clearing after the chain. The flags
                    // keep the values from the reset at the top or from an earlier Monday item.
                    continue;
                } else {
                    // Any other duration is shown as a custom value
                    mondayHourInput.setText(hours);
                    mondayMinuteInput.setText(minutes);
                    // The ic_cancel icon is what marks this day as holding a custom value, instead
                    // of a highlighted button.
                    mondayTickIcon.setImageResource(R.drawable.ic_cancel);
                    mondayCustomSelected = true;
                    mondaySlot2Selected = false;
                    mondaySlot1Selected = false;
                    mondaySlot4Selected = false;
                    mondaySlot3Selected = false;
                    mondaySlot5Selected = false;
                    mondaySlot6Selected = false;
                    // Skipping the clearing after the chain keeps the custom text just written
                    // into the inputs.
                    continue;
                }

                // The Monday preset branches for slots 1 to 5 never touch the slot-6 flag. It is
                // cleared here, so a 3:30 item followed by another Monday preset item does not
                // leave two flags set.
                mondaySlot6Selected = false;
                // Only preset branches get this far. Clearing the inputs removes custom text that
                // an earlier Monday item may have left.
                mondayHourInput.setText("");
                mondayMinuteInput.setText("");
            } else if (day.toLowerCase().contains("tue")) {
                tuesdayEntryKey = item.getKey();
                tuesdayEntryValue = item.getSecret();
                // Same token format as Monday. A token without a colon or with non-numeric parts
                // throws, and the rest of the list is not applied.
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                tuesdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tuesdayOneHourButton.setTextColor(Color.parseColor("#535252"));
                tuesdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tuesdayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                tuesdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tuesdaySlot3Button.setTextColor(Color.parseColor("#535252"));
                tuesdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tuesdaySlot4Button.setTextColor(Color.parseColor("#535252"));
                tuesdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tuesdaySlot5Button.setTextColor(Color.parseColor("#535252"));
                tuesdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tuesdaySlot6Button.setTextColor(Color.parseColor("#535252"));
                tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    tuesdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    tuesdayCustomSelected = false;
                    tuesdaySlot1Selected = true;
                    tuesdaySlot2Selected = false;
                    tuesdaySlot3Selected = false;
                    tuesdaySlot4Selected = false;
                    tuesdaySlot5Selected = false;
                    tuesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    tuesdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    tuesdayCustomSelected = false;
                    tuesdaySlot1Selected = false;
                    tuesdaySlot2Selected = true;
                    tuesdaySlot3Selected = false;
                    tuesdaySlot4Selected = false;
                    tuesdaySlot5Selected = false;
                    tuesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    tuesdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    tuesdayCustomSelected = false;
                    tuesdaySlot1Selected = false;
                    tuesdaySlot2Selected = false;
                    tuesdaySlot3Selected = true;
                    tuesdaySlot4Selected = false;
                    tuesdaySlot5Selected = false;
                    tuesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    tuesdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    tuesdayCustomSelected = false;
                    tuesdaySlot1Selected = false;
                    tuesdaySlot2Selected = false;
                    tuesdaySlot3Selected = false;
                    tuesdaySlot4Selected = true;
                    tuesdaySlot5Selected = false;
                    tuesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    tuesdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    tuesdayCustomSelected = false;
                    tuesdaySlot1Selected = false;
                    tuesdaySlot2Selected = false;
                    tuesdaySlot3Selected = false;
                    tuesdaySlot4Selected = false;
                    tuesdaySlot5Selected = true;
                    tuesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    // The 3:30 preset falls through to the input clearing after the chain, like
                    // the other Tuesday presets.
                    tuesdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    tuesdayCustomSelected = false;
                    tuesdaySlot1Selected = false;
                    tuesdaySlot2Selected = false;
                    tuesdaySlot3Selected = false;
                    tuesdaySlot4Selected = false;
                    tuesdaySlot5Selected = false;
                    tuesdaySlot6Selected = true;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    // For 0:00, nothing is highlighted and the inputs keep their previous text.
                    continue;
                } else {
                    // The raw hour and minute strings are shown as typed in the token, leading
                    // zeros included.
                    tuesdayHourInput.setText(hours);
                    tuesdayMinuteInput.setText(minutes);
                    tuesdayTickIcon.setImageResource(R.drawable.ic_cancel);
                    tuesdayCustomSelected = true;
                    tuesdaySlot1Selected = false;
                    tuesdaySlot2Selected = false;
                    tuesdaySlot3Selected = false;
                    tuesdaySlot4Selected = false;
                    tuesdaySlot5Selected = false;
                    tuesdaySlot6Selected = false;
                    // Skipping the clearing after the chain keeps the custom text just written.
                    continue;
                }

                // Reached only for presets. This clears custom text left by an earlier Tuesday
                // item.
                tuesdayHourInput.setText("");
                tuesdayMinuteInput.setText("");
            } else if (day.toLowerCase().contains("wed")) {
                wednesdayEntryKey = item.getKey();
                wednesdayEntryValue = item.getSecret();
                // Same token format. A missing colon or non-numeric part throws and stops the
                // whole load.
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                wednesdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wednesdayOneHourButton.setTextColor(Color.parseColor("#535252"));
                wednesdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wednesdayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                wednesdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wednesdaySlot3Button.setTextColor(Color.parseColor("#535252"));
                wednesdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wednesdaySlot4Button.setTextColor(Color.parseColor("#535252"));
                wednesdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wednesdaySlot5Button.setTextColor(Color.parseColor("#535252"));
                wednesdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wednesdaySlot6Button.setTextColor(Color.parseColor("#535252"));
                wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    wednesdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    wednesdayCustomSelected = false;
                    wednesdaySlot1Selected = true;
                    wednesdaySlot2Selected = false;
                    wednesdaySlot3Selected = false;
                    wednesdaySlot4Selected = false;
                    wednesdaySlot5Selected = false;
                    wednesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    wednesdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    wednesdayCustomSelected = false;
                    wednesdaySlot1Selected = false;
                    wednesdaySlot2Selected = true;
                    wednesdaySlot3Selected = false;
                    wednesdaySlot4Selected = false;
                    wednesdaySlot5Selected = false;
                    wednesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    wednesdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    wednesdayCustomSelected = false;
                    wednesdaySlot1Selected = false;
                    wednesdaySlot2Selected = false;
                    wednesdaySlot3Selected = true;
                    wednesdaySlot4Selected = false;
                    wednesdaySlot5Selected = false;
                    wednesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    wednesdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    wednesdayCustomSelected = false;
                    wednesdaySlot1Selected = false;
                    wednesdaySlot2Selected = false;
                    wednesdaySlot3Selected = false;
                    wednesdaySlot4Selected = true;
                    wednesdaySlot5Selected = false;
                    wednesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    wednesdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    wednesdayCustomSelected = false;
                    wednesdaySlot1Selected = false;
                    wednesdaySlot2Selected = false;
                    wednesdaySlot3Selected = false;
                    wednesdaySlot4Selected = false;
                    wednesdaySlot5Selected = true;
                    wednesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    wednesdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    wednesdayCustomSelected = false;
                    wednesdaySlot1Selected = false;
                    wednesdaySlot2Selected = false;
                    wednesdaySlot3Selected = false;
                    wednesdaySlot4Selected = false;
                    wednesdaySlot5Selected = false;
                    wednesdaySlot6Selected = true;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    // For 0:00, the reset's slot-1 flag stays true even though no button is
                    // highlighted, unless an earlier Wednesday item changed the flags.
                    continue;
                } else {
                    // The raw strings are shown as typed in the token, leading zeros included.
                    wednesdayHourInput.setText(hours);
                    wednesdayMinuteInput.setText(minutes);
                    wednesdayTickIcon.setImageResource(R.drawable.ic_cancel);
                    wednesdayCustomSelected = true;
                    wednesdaySlot1Selected = false;
                    wednesdaySlot2Selected = false;
                    wednesdaySlot3Selected = false;
                    wednesdaySlot4Selected = false;
                    wednesdaySlot5Selected = false;
                    wednesdaySlot6Selected = false;
                    // Skipping the clearing after the chain keeps the custom text just written.
                    continue;
                }

                // Reached only for presets. This clears custom text left by an earlier Wednesday
                // item.
                wednesdayHourInput.setText("");
                wednesdayMinuteInput.setText("");
            } else if (day.toLowerCase().contains("thu")) {
                thursdayEntryKey = item.getKey();
                thursdayEntryValue = item.getSecret();
                // Same token format. A missing colon or non-numeric part throws and stops the
                // whole load.
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                thursdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thursdayOneHourButton.setTextColor(Color.parseColor("#535252"));
                thursdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thursdayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                thursdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thursdaySlot3Button.setTextColor(Color.parseColor("#535252"));
                thursdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thursdaySlot4Button.setTextColor(Color.parseColor("#535252"));
                thursdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thursdaySlot5Button.setTextColor(Color.parseColor("#535252"));
                thursdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thursdaySlot6Button.setTextColor(Color.parseColor("#535252"));
                thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    thursdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    thursdayCustomSelected = false;
                    thursdaySlot1Selected = true;
                    thursdaySlot2Selected = false;
                    thursdaySlot3Selected = false;
                    thursdaySlot4Selected = false;
                    thursdaySlot5Selected = false;
                    thursdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    thursdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    thursdayCustomSelected = false;
                    thursdaySlot1Selected = false;
                    thursdaySlot2Selected = true;
                    thursdaySlot3Selected = false;
                    thursdaySlot4Selected = false;
                    thursdaySlot5Selected = false;
                    thursdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    thursdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    thursdayCustomSelected = false;
                    thursdaySlot1Selected = false;
                    thursdaySlot2Selected = false;
                    thursdaySlot3Selected = true;
                    thursdaySlot4Selected = false;
                    thursdaySlot5Selected = false;
                    thursdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    thursdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    thursdayCustomSelected = false;
                    thursdaySlot1Selected = false;
                    thursdaySlot2Selected = false;
                    thursdaySlot3Selected = false;
                    thursdaySlot4Selected = true;
                    thursdaySlot5Selected = false;
                    thursdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    thursdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    thursdayCustomSelected = false;
                    thursdaySlot1Selected = false;
                    thursdaySlot2Selected = false;
                    thursdaySlot3Selected = false;
                    thursdaySlot4Selected = false;
                    thursdaySlot5Selected = true;
                    thursdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    thursdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    thursdayCustomSelected = false;
                    thursdaySlot1Selected = false;
                    thursdaySlot2Selected = false;
                    thursdaySlot3Selected = false;
                    thursdaySlot4Selected = false;
                    thursdaySlot5Selected = false;
                    thursdaySlot6Selected = true;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    // For 0:00, nothing is highlighted and the inputs keep their previous text.
                    continue;
                } else {
                    thursdayHourInput.setText(hours);
                    thursdayMinuteInput.setText(minutes);
                    thursdayTickIcon.setImageResource(R.drawable.ic_cancel);
                    thursdayCustomSelected = true;
                    thursdaySlot1Selected = false;
                    thursdaySlot2Selected = false;
                    thursdaySlot3Selected = false;
                    thursdaySlot4Selected = false;
                    thursdaySlot5Selected = false;
                    thursdaySlot6Selected = false;
                    // Skipping the clearing after the chain keeps the custom text just written.
                    continue;
                }

                // Reached only for presets. This clears custom text left by an earlier Thursday
                // item.
                thursdayHourInput.setText("");
                thursdayMinuteInput.setText("");

            } else if (day.toLowerCase().contains("fri")) {
                fridayEntryKey = item.getKey();
                fridayEntryValue = item.getSecret();
                // Same token format. A missing colon or non-numeric part throws and stops the
                // whole load.
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                fridayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fridayOneHourButton.setTextColor(Color.parseColor("#535252"));
                fridayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fridayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                fridaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fridaySlot3Button.setTextColor(Color.parseColor("#535252"));
                fridaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fridaySlot4Button.setTextColor(Color.parseColor("#535252"));
                fridaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fridaySlot5Button.setTextColor(Color.parseColor("#535252"));
                fridaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fridaySlot6Button.setTextColor(Color.parseColor("#535252"));
                fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    fridayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    fridayCustomSelected = false;
                    fridaySlot1Selected = true;
                    fridaySlot2Selected = false;
                    fridaySlot3Selected = false;
                    fridaySlot4Selected = false;
                    fridaySlot5Selected = false;
                    fridaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    fridayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    fridayCustomSelected = false;
                    fridaySlot1Selected = false;
                    fridaySlot2Selected = true;
                    fridaySlot3Selected = false;
                    fridaySlot4Selected = false;
                    fridaySlot5Selected = false;
                    fridaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    fridaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    fridayCustomSelected = false;
                    fridaySlot1Selected = false;
                    fridaySlot2Selected = false;
                    fridaySlot3Selected = true;
                    fridaySlot4Selected = false;
                    fridaySlot5Selected = false;
                    fridaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    fridaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    fridayCustomSelected = false;
                    fridaySlot1Selected = false;
                    fridaySlot2Selected = false;
                    fridaySlot3Selected = false;
                    fridaySlot4Selected = true;
                    fridaySlot5Selected = false;
                    fridaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    fridaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    fridayCustomSelected = false;
                    fridaySlot1Selected = false;
                    fridaySlot2Selected = false;
                    fridaySlot3Selected = false;
                    fridaySlot4Selected = false;
                    fridaySlot5Selected = true;
                    fridaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    fridaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    fridayCustomSelected = false;
                    fridaySlot1Selected = false;
                    fridaySlot2Selected = false;
                    fridaySlot3Selected = false;
                    fridaySlot4Selected = false;
                    fridaySlot5Selected = false;
                    fridaySlot6Selected = true;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    // For 0:00, nothing is highlighted and the inputs keep their previous text.
                    continue;
                } else {
                    fridayHourInput.setText(hours);
                    fridayMinuteInput.setText(minutes);
                    fridayTickIcon.setImageResource(R.drawable.ic_cancel);
                    fridayCustomSelected = true;
                    fridaySlot1Selected = false;
                    fridaySlot2Selected = false;
                    fridaySlot3Selected = false;
                    fridaySlot4Selected = false;
                    fridaySlot5Selected = false;
                    fridaySlot6Selected = false;
                    // Skipping the clearing after the chain keeps the custom text just written.
                    continue;
                }

                // Reached only for presets. This clears custom text left by an earlier Friday
                // item.
                fridayHourInput.setText("");
                fridayMinuteInput.setText("");
            } else if (day.toLowerCase().contains("sat")) {
                saturdayEntryKey = item.getKey();
                saturdayEntryValue = item.getSecret();
                // Same token format. A missing colon or non-numeric part throws and stops the
                // whole load.
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                saturdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                saturdayOneHourButton.setTextColor(Color.parseColor("#535252"));
                saturdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                saturdayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                saturdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                saturdaySlot3Button.setTextColor(Color.parseColor("#535252"));
                saturdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                saturdaySlot4Button.setTextColor(Color.parseColor("#535252"));
                saturdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                saturdaySlot5Button.setTextColor(Color.parseColor("#535252"));
                saturdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                saturdaySlot6Button.setTextColor(Color.parseColor("#535252"));
                saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    saturdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    saturdayCustomSelected = false;
                    saturdaySlot1Selected = true;
                    saturdaySlot2Selected = false;
                    saturdaySlot3Selected = false;
                    saturdaySlot4Selected = false;
                    saturdaySlot5Selected = false;
                    saturdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    saturdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    saturdayCustomSelected = false;
                    saturdaySlot1Selected = false;
                    saturdaySlot2Selected = true;
                    saturdaySlot3Selected = false;
                    saturdaySlot4Selected = false;
                    saturdaySlot5Selected = false;
                    saturdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    saturdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    saturdayCustomSelected = false;
                    saturdaySlot1Selected = false;
                    saturdaySlot2Selected = false;
                    saturdaySlot3Selected = true;
                    saturdaySlot4Selected = false;
                    saturdaySlot5Selected = false;
                    saturdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    saturdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    saturdayCustomSelected = false;
                    saturdaySlot1Selected = false;
                    saturdaySlot2Selected = false;
                    saturdaySlot3Selected = false;
                    saturdaySlot4Selected = true;
                    saturdaySlot5Selected = false;
                    saturdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    saturdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    saturdayCustomSelected = false;
                    saturdaySlot1Selected = false;
                    saturdaySlot2Selected = false;
                    saturdaySlot3Selected = false;
                    saturdaySlot4Selected = false;
                    saturdaySlot5Selected = true;
                    saturdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    saturdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    saturdayCustomSelected = false;
                    saturdaySlot1Selected = false;
                    saturdaySlot2Selected = false;
                    saturdaySlot3Selected = false;
                    saturdaySlot4Selected = false;
                    saturdaySlot5Selected = false;
                    saturdaySlot6Selected = true;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    // For 0:00, nothing is highlighted and the inputs keep their previous text.
                    continue;
                } else {
                    saturdayHourInput.setText(hours);
                    saturdayMinuteInput.setText(minutes);
                    saturdayTickIcon.setImageResource(R.drawable.ic_cancel);
                    saturdayCustomSelected = true;
                    saturdaySlot1Selected = false;
                    saturdaySlot2Selected = false;
                    saturdaySlot3Selected = false;
                    saturdaySlot4Selected = false;
                    saturdaySlot5Selected = false;
                    saturdaySlot6Selected = false;
                    // Skipping the clearing after the chain keeps the custom text just written.
                    continue;
                }

                // Reached only for presets. This clears custom text left by an earlier Saturday
                // item.
                saturdayHourInput.setText("");
                saturdayMinuteInput.setText("");

            } else if (day.toLowerCase().contains("sun")) {
                sundayEntryKey = item.getKey();
                sundayEntryValue = item.getSecret();
                // Same token format. A missing colon or non-numeric part throws and stops the
                // whole load.
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                sundayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sundayOneHourButton.setTextColor(Color.parseColor("#535252"));
                sundayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sundayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                sundaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sundaySlot3Button.setTextColor(Color.parseColor("#535252"));
                sundaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sundaySlot4Button.setTextColor(Color.parseColor("#535252"));
                sundaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sundaySlot5Button.setTextColor(Color.parseColor("#535252"));
                sundaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sundaySlot6Button.setTextColor(Color.parseColor("#535252"));
                sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    sundayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    sundayCustomSelected = false;
                    sundaySlot1Selected = true;
                    sundaySlot2Selected = false;
                    sundaySlot3Selected = false;
                    sundaySlot4Selected = false;
                    sundaySlot5Selected = false;
                    sundaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    sundayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    sundayCustomSelected = false;
                    sundaySlot1Selected = false;
                    sundaySlot2Selected = true;
                    sundaySlot3Selected = false;
                    sundaySlot4Selected = false;
                    sundaySlot5Selected = false;
                    sundaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    sundaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    sundayCustomSelected = false;
                    sundaySlot1Selected = false;
                    sundaySlot2Selected = false;
                    sundaySlot3Selected = true;
                    sundaySlot4Selected = false;
                    sundaySlot5Selected = false;
                    sundaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    sundaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    sundayCustomSelected = false;
                    sundaySlot1Selected = false;
                    sundaySlot2Selected = false;
                    sundaySlot3Selected = false;
                    sundaySlot4Selected = true;
                    sundaySlot5Selected = false;
                    sundaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    sundaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    sundayCustomSelected = false;
                    sundaySlot1Selected = false;
                    sundaySlot2Selected = false;
                    sundaySlot3Selected = false;
                    sundaySlot4Selected = false;
                    sundaySlot5Selected = true;
                    sundaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    sundaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    sundayCustomSelected = false;
                    sundaySlot1Selected = false;
                    sundaySlot2Selected = false;
                    sundaySlot3Selected = false;
                    sundaySlot4Selected = false;
                    sundaySlot5Selected = false;
                    sundaySlot6Selected = true;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    // For 0:00, the reset's slot-1 flag stays true even though no button is
                    // highlighted, unless an earlier Sunday item changed the flags.
                    continue;
                } else {
                    sundayHourInput.setText(hours);
                    sundayMinuteInput.setText(minutes);
                    sundayTickIcon.setImageResource(R.drawable.ic_cancel);
                    sundayCustomSelected = true;
                    sundaySlot1Selected = false;
                    sundaySlot2Selected = false;
                    sundaySlot3Selected = false;
                    sundaySlot4Selected = false;
                    sundaySlot5Selected = false;
                    sundaySlot6Selected = false;
                    // Skipping the clearing after the chain keeps the custom text just written.
                    continue;
                }

                // Reached only for presets. This clears custom text left by an earlier Sunday
                // item.
                sundayHourInput.setText("");
                sundayMinuteInput.setText("");
            }
        }
    }

}
