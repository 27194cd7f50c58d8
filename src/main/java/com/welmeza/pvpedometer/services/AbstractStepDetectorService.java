package com.welmeza.pvpedometer.services;

import android.app.IntentService;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import lib.pedometer.data.db.StepDatabase;
import lib.pedometer.data.model.StepRecord;

/**
 * Listens to the sensor a subclass names while the service runs; the subclass reports the steps
 * it finds through onStepsDetected, which stores them.
 */
public abstract class AbstractStepDetectorService extends IntentService implements SensorEventListener {

    public AbstractStepDetectorService(String name) {
        super(name);
    }

    /**
     * The Sensor.TYPE_* to listen to; 0 for none.
     */
    public abstract int getSensorType();

    @Override
    public void onCreate() {
        super.onCreate();
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(getSensorType());
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keep running so the sensor listener stays registered until the service is stopped.
        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Saves the steps as one record ending now.
     */
    public void onStepsDetected(int count) {
        StepRecord record = new StepRecord();
        record.setEndTime(System.currentTimeMillis());
        record.setStepCount(count);
        new StepDatabase(this).insertStep(record);
    }
}
