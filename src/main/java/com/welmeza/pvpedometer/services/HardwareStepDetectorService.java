/*
 * Turns hardware step events into onStepsDetected calls. Each step-detector event reports one
 * step, and each step-counter event reports the increase since the counter value kept in
 * lastCounterValue.
 */
package com.welmeza.pvpedometer.services;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import pedometer.hardware.sensor.util.SensorSupport;

public class HardwareStepDetectorService extends AbstractStepDetectorService {
    /**
     * -1 means no counter reading has arrived yet.
     */
    private float lastCounterValue = -1;

    public HardwareStepDetectorService() {
        this("");
    }

    public HardwareStepDetectorService(String name) {
        super(name);
    }

    @Override
    public int getSensorType() {
        // Returns 0 when the device lacks step sensor support.
        return SensorSupport.isStepSensorSupported(getPackageManager()) ? Sensor.TYPE_STEP_DETECTOR : 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_STEP_COUNTER:
                if(lastCounterValue < 0) {
                    lastCounterValue = event.values[0];
                }

                // A reading below the stored value is skipped, and the stored value stays
                // unchanged.
                if(lastCounterValue > event.values[0])
                    break;

                // For example, stored 100 and reading 105 reports 5 and stores 105; the first
                // reading reports 0.
                int steps = (int) (event.values[0] - lastCounterValue);
                this.onStepsDetected(steps);

                lastCounterValue = event.values[0];

                break;
            case Sensor.TYPE_STEP_DETECTOR:
                // If TYPE_STEP_DETECTOR is used
                this.onStepsDetected(1);
                break;
        }
    }

}
