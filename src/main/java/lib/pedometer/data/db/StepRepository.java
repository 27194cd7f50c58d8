package lib.pedometer.data.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.pedometer.data.model.StepRecord;

/**
 * Reads step records from StepDatabase, oldest first.
 */
public final class StepRepository {
    private StepRepository() {
    }

    /**
     * Records whose end time is at or after from and before to (epoch milliseconds).
     */
    public static List<StepRecord> getStepsBetween(long from, long to, Context context) {
        List<StepRecord> records = new ArrayList<>();
        StepDatabase database = new StepDatabase(context);
        Cursor cursor = database.getReadableDatabase().query(StepDatabase.TABLE, null,
                StepDatabase.END_TIME + " >= ? AND " + StepDatabase.END_TIME + " < ?",
                new String[]{String.valueOf(from), String.valueOf(to)}, null, null, StepDatabase.END_TIME);
        try {
            while (cursor.moveToNext()) {
                StepRecord record = new StepRecord();
                record.setEndTime(cursor.getLong(cursor.getColumnIndexOrThrow(StepDatabase.END_TIME)));
                record.setStepCount(cursor.getInt(cursor.getColumnIndexOrThrow(StepDatabase.STEP_COUNT)));
                record.setWalkingMode(cursor.getInt(cursor.getColumnIndexOrThrow(StepDatabase.WALKING_MODE)));
                record.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(StepDatabase.STATUS)));
                records.add(record);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return records;
    }

    /**
     * Records of the calendar day that day falls in, from its midnight to the next.
     */
    public static List<StepRecord> getStepsOfDay(Calendar day, Context context) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        return getStepsBetween(start.getTimeInMillis(), end.getTimeInMillis(), context);
    }
}
