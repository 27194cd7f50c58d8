package lib.pedometer.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import lib.pedometer.data.model.StepRecord;

/**
 * Local store of step records, one row per end time: a record saved again replaces the old row.
 */
public class StepDatabase extends SQLiteOpenHelper {
    static final String TABLE = "step_records";
    static final String END_TIME = "end_time";
    static final String STEP_COUNT = "step_count";
    static final String WALKING_MODE = "walking_mode";
    static final String STATUS = "status";

    public StepDatabase(Context context) {
        super(context, "steps.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + END_TIME + " INTEGER PRIMARY KEY, "
                + STEP_COUNT + " INTEGER NOT NULL, " + WALKING_MODE + " INTEGER NOT NULL, "
                + STATUS + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertStep(StepRecord record) {
        ContentValues values = new ContentValues();
        values.put(END_TIME, record.getTimestamp());
        values.put(STEP_COUNT, record.getStepCount());
        values.put(WALKING_MODE, record.getWalkingMode());
        values.put(STATUS, record.getStatus());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
