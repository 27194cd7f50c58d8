package pedometer.hardware.sensor.util;

import android.content.pm.PackageManager;

public final class SensorSupport {
    private SensorSupport() {
    }

    /**
     * Whether the device has a hardware step detector.
     */
    public static boolean isStepSensorSupported(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
    }
}
