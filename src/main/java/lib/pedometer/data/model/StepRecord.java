package lib.pedometer.data.model;

/**
 * One stored step count: the steps counted up to endTime. Calories, distance and duration are
 * worked out from the step count; calories also need the child's weight.
 */
public class StepRecord {
    /** The child's weight in kg, used for calories. */
    public static double weight;
    public static int parentId;
    public static String deviceId;

    /** Average walking stride in metres, steps per second, kcal per step and kg. */
    private static final double STRIDE_METRES = 0.762;
    private static final double STEPS_PER_SECOND = 2.0;
    private static final double KCAL_PER_STEP_PER_KG = 0.0005;
    private static final double METRES_PER_MILE = 1609.344;

    private long endTime;
    private int stepCount;
    private int walkingMode;
    /** 0 once the record came from the server; the same value under setStatus and setSyncState. */
    private int status;

    public long getTimestamp() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getWalkingMode() {
        return walkingMode;
    }

    public void setWalkingMode(int walkingMode) {
        this.walkingMode = walkingMode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSyncState(int syncState) {
        setStatus(syncState);
    }

    /** kcal */
    public double getCalories() {
        return stepCount * weight * KCAL_PER_STEP_PER_KG;
    }

    /** miles */
    public double getDistance() {
        return stepCount * STRIDE_METRES / METRES_PER_MILE;
    }

    /** seconds */
    public double getDuration() {
        return stepCount / STEPS_PER_SECOND;
    }
}
