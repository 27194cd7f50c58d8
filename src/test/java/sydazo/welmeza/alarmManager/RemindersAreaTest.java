package sydazo.welmeza.alarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.welmeza.parentalvaluesparent.R;

import org.eazegraph.lib.charts.PieChart;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.billing.PaymentState;
import backend.Backend;
import sydazo.welmeza.Activities.AddReminderActivity;
import sydazo.welmeza.Activities.ChildPhysicalActivity;
import sydazo.welmeza.Activities.PedometerDetailsActivity;
import sydazo.welmeza.Activities.PedometerMainActivity;
import sydazo.welmeza.Activities.PedometerMainActivity2;
import sydazo.welmeza.Fragments.ReminderHistoryFragment;
import sydazo.welmeza.Launcher;
import sydazo.welmeza.adapters.CategoryAdapter;
import sydazo.welmeza.adapters.ReminderTypeAdapter;
import sydazo.welmeza.e0.ReminderScheduler;

/** Jobs 27 (reminders and their alarm) and 28 (height, weight and the child's steps), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RemindersAreaTest {
    private static final String SAM = "5550001111";

    @Test
    public void remindersAreAddedEditedDeletedAndTheirAlarmRings() throws Exception {
        Backend backend = Launcher.backend();
        Activity main = reminders();
        assertEquals(3, rows().size());

        Activity add = newReminder(main);
        layout(list(add.getWindow().getDecorView(), CategoryAdapter.class)).get(4).findViewById(R.id.cat_name).performClick();
        assertEquals("Lunch", text(add, R.id.reminderTypeInput));
        RecyclerView types = list(add.getWindow().getDecorView(), ReminderTypeAdapter.class);
        layout(types).get(3).performClick();
        Launcher.settle();
        assertEquals("Exercise", text(add, R.id.reminderTypeInput));
        assertEquals(add.getColor(R.color.green_dark), ((TextView) layout(types).get(3).findViewById(R.id.radioTxt)).getCurrentTextColor());
        note(add, "Ten push-ups");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, at.get(Calendar.HOUR_OF_DAY) == 23 && at.get(Calendar.MINUTE) == 59 ? 0 : 1);
        add.findViewById(R.id.timeLayout).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Switch repeat = add.findViewById(R.id.repeatSwitch);
        repeat.setPressed(true);
        repeat.performClick();
        add.findViewById(R.id.dateLayout).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        String today = new SimpleDateFormat("EEE", Locale.getDefault()).format(at.getTime());
        days.findViewById(new int[]{R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday,
                R.id.saturday}[at.get(Calendar.DAY_OF_WEEK) - 1]).performClick();
        days.findViewById(R.id.ok_button).performClick();
        assertEquals(today, text(add, R.id.dateText));
        ((Spinner) add.findViewById(R.id.toneSpinner)).setSelection(1);
        add.findViewById(R.id.saveLayout).performClick();
        Launcher.settle();

        JSONObject held = backend.find("reminders", "reminder_type", "Exercise");
        assertEquals("Ten push-ups", held.getString("reminder_name"));
        assertEquals(at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE), held.getString("reminder_time"));
        assertEquals("[\"" + today + "\"]", held.getJSONArray("repeat_days").toString());
        assertTrue(add.isFinishing());
        assertEquals(4, rows().size());
        View row = rows().get(3);
        assertEquals("Ten push-ups", ((TextView) row.findViewById(R.id.descp_tv)).getText().toString());
        assertEquals(today, ((TextView) row.findViewById(R.id.date_tv)).getText().toString());

        // back on the list: its alarm is the next one, and when it fires its notification shows
        backTo(main);
        ShadowAlarmManager alarms = shadowOf(main.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        alarms.fireAlarm(alarm);
        Launcher.settle();
        List<Notification> shown = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Exercise", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten push-ups", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        rows().get(3).findViewById(R.id.edit_btn).performClick();
        Activity edit = Launcher.next(main);
        assertEquals("PV tone", ((Spinner) edit.findViewById(R.id.toneSpinner)).getSelectedItem().toString());
        note(edit, "Twenty push-ups");
        edit.findViewById(R.id.saveLayout).performClick();
        Launcher.settle();
        held = backend.find("reminders", "reminder_type", "Exercise");
        assertEquals("Twenty push-ups", held.getString("reminder_name"));
        assertEquals("1", held.getString("reminder_ringtone"));
        assertEquals("[\"" + today + "\"]", held.getJSONArray("repeat_days").toString());
        assertEquals("Twenty push-ups", ((TextView) rows().get(3).findViewById(R.id.descp_tv)).getText().toString());

        // back on the list its alarm is set again; once it and the other reminders are deleted, no alarm is left
        backTo(main);
        assertEquals(1, alarms.getScheduledAlarms().size());
        rows().get(3).findViewById(R.id.delete_rl).performClick();
        Launcher.settle();
        assertNull(backend.find("reminders", "reminder_type", "Exercise"));
        assertEquals(3, rows().size());
        while (!rows().isEmpty()) {
            rows().get(0).findViewById(R.id.delete_rl).performClick();
            Launcher.settle();
        }
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aReminderNeedsATitleANoteADayWhenRepeatingAndTheServerStillHoldingIt() throws Exception {
        Backend backend = Launcher.backend();
        Activity main = reminders();
        main.findViewById(R.id.add_reminder_btn).performClick(); // the list's floating add button
        Activity add = Launcher.next(main);
        add.findViewById(R.id.saveLayout).performClick();
        assertEquals(add.getString(R.string.this_field_is_required), ((EditText) add.findViewById(R.id.reminderTypeInput)).getError().toString());
        ((EditText) add.findViewById(R.id.reminderTypeInput)).setText("Lunch");
        add.findViewById(R.id.saveLayout).performClick();
        assertEquals(add.getString(R.string.please_enter_description), ShadowToast.getTextOfLatestToast());
        note(add, "Take the lunch box");
        Switch repeat = add.findViewById(R.id.repeatSwitch);
        repeat.setPressed(true);
        repeat.performClick();
        add.findViewById(R.id.saveLayout).performClick();
        Launcher.settle();
        assertEquals(add.getString(R.string.please_add_alarm_repeat_days), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(3, backend.where("reminders", "child_device_id", SAM).size());

        // a reminder removed meanwhile on another phone: the server's message shows, the screen stays
        backend.delete("reminders", "reminder_id", "r2");
        rows().get(1).findViewById(R.id.edit_btn).performClick();
        Activity edit = Launcher.next(main);
        note(edit, "Two glasses");
        edit.findViewById(R.id.saveLayout).performClick();
        Launcher.settle();
        assertEquals("Reminder not found", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void onlyAReminderDueTodayIsScheduled() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        LocalDate today = LocalDate.now();
        String otherDay = today.getDayOfWeek().getValue() == 7 ? "Mon" : "Sun";
        PrefsHelper.putString(context, "reminder_values_json", "[" + reminder("Tomorrow", today.plusDays(1), "0", "")
                + "," + reminder("Other day", today, "1", "\"" + otherDay + "\"") + "," + reminder("Today", today, "0", "") + "]");
        ReminderScheduler.INSTANCE.sortAndSchedule(context, ReminderScheduler.INSTANCE.getReminderJson(context), false);
        assertEquals(1, shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        assertEquals("Today", PrefsHelper.getString2(context, "reminder_name", ""));
    }

    @Test
    public void heightAndWeightThenTheStepsByDayWeekMonthAndTheirDetails() throws Exception {
        Backend backend = Launcher.backend();
        Activity main = dashboard();
        main.findViewById(R.id.pedometer).performClick();
        ChildPhysicalActivity form = (ChildPhysicalActivity) Launcher.next(main);
        ((EditText) form.findViewById(R.id.heightInput)).setText("152");
        ((EditText) form.findViewById(R.id.weightInput)).setText("41.5");
        form.findViewById(R.id.submitButton).performClick();
        Launcher.settle();
        assertEquals(41.5, backend.find("child_body", "child_device_id", SAM).getDouble("child_weight"), 0);
        Activity chart = Launcher.next(form);
        assertTrue(chart instanceof PedometerMainActivity);
        LocalDate now = LocalDate.now();
        shows(String.valueOf(steps(backend, 0)), () -> text(chart, R.id.totalValue));
        // the day picked on the date button: its steps alone, then today's again
        pickDay(chart, now.minusDays(1));
        shows(String.valueOf(steps(backend, 1) - steps(backend, 0)), () -> text(chart, R.id.totalValue));
        pickDay(chart, now);
        shows(String.valueOf(steps(backend, 0)), () -> text(chart, R.id.totalValue));
        chart.findViewById(R.id.week_button).performClick();
        int week = steps(backend, now.getDayOfWeek().getValue() % 7);
        shows(String.valueOf(week), () -> text(chart, R.id.totalValue));
        assertEquals(String.valueOf(week / 7), text(chart, R.id.averageValue));
        chart.findViewById(R.id.month_button).performClick();
        shows(String.valueOf(steps(backend, now.getDayOfMonth() - 1)), () -> text(chart, R.id.totalValue));

        // with the weight known, the pedometer opens the day's summary; its pie opens the details
        main.findViewById(R.id.pedometer).performClick();
        PedometerMainActivity2 day = (PedometerMainActivity2) Launcher.next(main);
        PieChart pie = day.findViewById(R.id.pieChart);
        int today = steps(backend, 0);
        shows(String.format("%.2f cal", today * 41.5 * 0.0005), () -> text(day, R.id.caloriesText));
        assertEquals(3, pie.getData().size());
        pie.performClick();
        PedometerDetailsActivity details = (PedometerDetailsActivity) Launcher.next(day);
        shows(String.valueOf(today), () -> details.getBinding().stepsCountNumber.getText());
        for (TextView tab : new TextView[]{details.getBinding().stepsCount, details.getBinding().caloriesCount, details.getBinding().timeCount, details.getBinding().distanceCount}) {
            assertEquals("", tab.getText().toString());
        }
        details.getBinding().weeklyBtn.performClick();
        shows(String.valueOf(week), () -> details.getBinding().stepsCountNumber.getText());
        assertEquals(String.valueOf(week / 7), details.getBinding().averageCountNumber.getText().toString());
        details.getBinding().caloriesTab.performClick();
        assertEquals(String.format("%.2f cal", week * 41.5 * 0.0005), details.getBinding().stepsCountNumber.getText().toString());
        assertEquals(new PorterDuffColorFilter(details.getColor(R.color.select), PorterDuff.Mode.SRC_ATOP),
                details.getBinding().stepsIcon.getColorFilter());
    }

    @Test
    public void heightAndWeightMustLieInTheirRanges() throws Exception {
        Backend backend = Launcher.backend();
        Activity main = dashboard();
        main.findViewById(R.id.pedometer).performClick();
        ChildPhysicalActivity form = (ChildPhysicalActivity) Launcher.next(main);
        String[][] refused = {{"60", "40", "h"}, {"200.1", "40", "h"}, {"", "40", "h"}, {".5", "40", "h"}, {"150", "10", "w"}, {"150", "200.5", "w"}};
        for (String[] values : refused) {
            ((EditText) form.findViewById(R.id.heightInput)).setText(values[0]);
            ((EditText) form.findViewById(R.id.weightInput)).setText(values[1]);
            form.findViewById(R.id.submitButton).performClick();
            Launcher.settle();
            boolean height = values[2].equals("h");
            assertEquals(height ? form.getString(R.string.height_error_desc) : null, error(form, R.id.heightInputLayout));
            assertEquals(height ? null : form.getString(R.string.weight_error_desc), error(form, R.id.weightInputLayout));
            assertNull(backend.find("child_body", "child_device_id", SAM));
            assertFalse(form.isFinishing());
        }
        ((EditText) form.findViewById(R.id.heightInput)).setText("200");
        ((EditText) form.findViewById(R.id.weightInput)).setText("200");
        form.findViewById(R.id.submitButton).performClick();
        Launcher.settle();
        assertEquals(200.0, backend.find("child_body", "child_device_id", SAM).getDouble("child_height"), 0);
        assertTrue(form.isFinishing());
    }

    @After
    public void noPaidPlanLeft() {
        PaymentState.paymentMode = null;
    }

    // ---- helpers

    /** The device list, then Sam's device: the plan check there stays in force, a paid plan is the test's own call. */
    static Activity dashboard() throws Exception {
        Activity list = Launcher.startSignedIn("parent@example.com");
        PaymentState.paymentMode = "subscription";
        layout(list.findViewById(R.id.selectdevicerecycler)).get(0).findViewById(R.id.top_ll).performClick();
        return Launcher.next(list);
    }

    static Activity reminders() throws Exception {
        Activity main = dashboard();
        ((NavigationView) main.findViewById(R.id.nvMain)).getMenu().performIdentifierAction(R.id.nav_alarm, 0);
        Launcher.settle();
        return main;
    }

    static Activity newReminder(Activity main) throws Exception {
        main.findViewById(R.id.add_reminder_history).performClick();
        return Launcher.next(main);
    }

    /** The note dialog: types the note and presses OK. */
    static void note(Activity add, String text) {
        add.findViewById(R.id.noteText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(text);
        dialog.findViewById(R.id.ok_rl).performClick();
    }

    /** Returning to the list from another screen resumes its fragment. */
    static void backTo(Activity main) throws Exception {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReminderHistoryFragment) {
                fragment.onResume();
            }
        }
        Launcher.settle();
    }

    static List<View> rows() {
        return layout(ReminderHistoryFragment.recyclerView);
    }

    /** The rows a list shows, laid out on a tall screen. */
    static List<View> layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The list on this screen that shows this kind of rows. */
    static RecyclerView list(View view, Class<?> adapter) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Settles until the view shows this (the screens save the server's steps on a worker thread), a while longer, then checks. */
    static void shows(String expected, java.util.function.Supplier<CharSequence> view) throws Exception {
        for (int i = 0; i < 50 && !expected.equals(view.get().toString()); i++) {
            Thread.sleep(100);
            Launcher.settle();
        }
        Thread.sleep(300);
        Launcher.settle();
        assertEquals(expected, view.get().toString());
    }

    private static void pickDay(Activity chart, LocalDate day) {
        chart.findViewById(R.id.dateButton).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String error(Activity screen, int id) {
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Sam's seeded steps of the days from daysAgo days back to today. */
    static int steps(Backend backend, int daysAgo) throws Exception {
        int sum = 0;
        for (JSONObject row : backend.where("steps", "child_device_id", SAM)) {
            for (Iterator<String> hours = row.getJSONObject("hours").keys(); hours.hasNext() && row.getInt("days_ago") <= daysAgo; ) {
                sum += row.getJSONObject("hours").getInt(hours.next());
            }
        }
        return sum;
    }

    static String reminder(String type, LocalDate date, String repeat, String days) {
        return "{\"reminder_type\":\"" + type + "\",\"reminder_name\":\"n\",\"reminder_time\":\""
                + new SimpleDateFormat("HH:mm").format(System.currentTimeMillis() + 60000) + "\",\"reminder_date\":\"" + date
                + "\",\"repeat\":\"" + repeat + "\",\"repeat_days\":[" + days + "]}";
    }
}
