package com.welmeza.pvpedometer.services;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.util.Log;

/**
 * Counts steps from raw accelerometer data. Only alternating peaks with regular timing count, and
 * nothing is reported until minStepsPerBurst steps in a row pass.
 */
public class AccelerometerStepDetectorService extends AbstractStepDetectorService {
    private float gravity[] = new float[3];
    private float linearAcceleration[] = new float[3];
    private float lastPeaks[] = new float[2];
    private long lastStepTime = 0;
    /**
     * Ring of the last ten step intervals, with -1 in unused slots. A -1 is always more than 200
     * off any interval of 333 ms or more, so a step cannot pass until ten intervals are stored.
     */
    private long stepTimestamps[] = new long[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    private int timestampIndex = 0;
    private float deltaHistory[] = new float[]{-1, -1, -1, -1, -1, -1};
    private int deltaIndex = 0;
    /**
     * Each reading moves gravity 20% of the way toward it. For example, gravity 9.0 and a reading
     * of 10.0 give 9.2.
     */
    private static final float ALPHA = (float) 0.8;
    private float lastDelta = 0;
    private float lastSign = 0;
    private int stepCount = 0;
    private int minStepsPerBurst = 10;
    private float magnitudeThreshold = .54f;

    public AccelerometerStepDetectorService() {
        this("");
    }

    public AccelerometerStepDetectorService(String name) {
        super(name);
    }

    private boolean isSignificantDelta(float delta) {
        // For example, with lastDelta 2.0 the delta must exceed 1.0.
        return delta > .5 * lastDelta; // Significant delta must be at least 50% of latest delta
    }

    private boolean isSustainedMotion(float delta) {
        deltaHistory[deltaIndex] = delta;
        deltaIndex = ++deltaIndex % deltaHistory.length;
        int bumps = 0;
        // Stops at the first value more than .5 off the latest delta
        for (float value : deltaHistory) {
            if (Math.abs(value - lastDelta) > .5) {
                bumps = 1;
                break;
            }
        }
        // bumps is only 0 or 1 and the limit is 6 * 0.2 = 1.2. So this is true only when all six
        // stored deltas lie within 0.5 of lastDelta.
        return bumps < deltaHistory.length * .2;
    }

    private boolean isIsolatedStep(long timeDelta) {
        stepTimestamps[timestampIndex] = timeDelta;
        timestampIndex = ++timestampIndex % stepTimestamps.length;
        int bumps = 0;
        for (long t : stepTimestamps) {
            // For example, an interval of 500 passes only if all ten stored intervals lie between
            // 300 and 700.
            if (Math.abs(t - timeDelta) > 200)
                ++bumps;
        }
        return bumps < 1; // All recent intervals are within 200 of this delta
    }

    private boolean exceedsMagnitude(float x) {
        return Math.abs(x) > magnitudeThreshold;
    }

    private boolean isDominantDelta(float delta) {
        // For example, a delta of 3.0 needs lastDelta above 1.0.
        return lastDelta > delta / 3; // Latest delta should be bigger than a third of the latest overall
    }

    @Override
    public int getSensorType() {
        return Sensor.TYPE_ACCELEROMETER;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Log invalid readings
                if (event.values.length != 3)
                    Log.e("AccelStepDetService", "Invalid sensor values.");

                // Isolate gravity with a low-pass filter
                this.gravity[0] = ALPHA * this.gravity[0] + (1 - ALPHA) * event.values[0];
                this.gravity[1] = ALPHA * this.gravity[1] + (1 - ALPHA) * event.values[1];
                this.gravity[2] = ALPHA * this.gravity[2] + (1 - ALPHA) * event.values[2];

                this.linearAcceleration[0] = event.values[0] - this.gravity[0];
                this.linearAcceleration[1] = event.values[1] - this.gravity[1];
                this.linearAcceleration[2] = event.values[2] - this.gravity[2];

                float delta = linearAcceleration[0] + linearAcceleration[1] + linearAcceleration[2];

                // Reject any motion that's positive without a negative or vice versa
                float sign = Math.signum(delta);
                // Readings on the same side as the last accepted peak are dropped, so each counted
                // peak has the opposite sign of the one before.
                if (sign == lastSign)
                    return;

                if (!exceedsMagnitude(delta))
                    return;

                // Only consider significant steps for counts
                float magnitudeDelta = Math.abs(lastPeaks[sign < 0 ? 1 : 0] - delta);
                if (!isSignificantDelta(magnitudeDelta)) {
                    lastDelta = magnitudeDelta;
                    return;
                }

                // Only consider those who does not compete with previous steps for dominance
                if (!isDominantDelta(magnitudeDelta)) {
                    lastDelta = magnitudeDelta;
                    return;
                }

                // Current timestamp, so we can compute the difference and add if within same period of time
                long now = System.currentTimeMillis();

                // Ignore the first step
                if (this.lastStepTime > 0) {
                    long timeDelta = now - this.lastStepTime;

                    // Ignore steps closer than 333 ms apart
                    if (timeDelta < 333)
                        return;

                    // Too long between steps. Reset!
                    if (timeDelta > 3000L) {
                        this.lastStepTime = now;
                        stepCount = 0;
                        return;
                    }

                    // Step needs to be isolated
                    boolean isCurrentStep = isIsolatedStep(timeDelta);

                    // Set before the result is used, so a rejected step still becomes the
                    // reference for the next interval.
                    this.lastStepTime = now;

                    // Do not count if not isolated step
                    if (!isCurrentStep)
                        return;

                    // Check if motion is sustaining
                    boolean isSustainedStep = isSustainedMotion(magnitudeDelta);

                    lastDelta = magnitudeDelta;

                    // Non-sustaining steps kill confidence
                    if (!isSustainedStep) {
                        stepCount = 0;
                        return;
                    }

                    ++stepCount;

                    // Report the whole burst once it reaches the minimum length
                    if (stepCount == minStepsPerBurst)
                        onStepsDetected(stepCount);

                    // Step to follow all previous steps in burst directly
                    if (stepCount > minStepsPerBurst)
                        onStepsDetected(1);
                }

                this.lastStepTime = now;
                lastDelta = magnitudeDelta;

                // Handle negative or positive steps
                lastSign = sign;
                lastPeaks[sign < 0 ? 0 : 1] = delta;

                break;
        }
    }
}
