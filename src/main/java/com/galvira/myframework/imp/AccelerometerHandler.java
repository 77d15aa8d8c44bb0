/*
 * Registers this handler with the device's first accelerometer at game-rate delay, and reads the
 * three axis values from each reading in onSensorChanged.
 */
package com.galvira.myframework.imp;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class AccelerometerHandler implements SensorEventListener {

    public AccelerometerHandler(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no accelerometer the list is empty, nothing is registered, and onSensorChanged is
        // never called.
        if(sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {
            Sensor accelerometer = sensorManager.getSensorList(
                    Sensor.TYPE_ACCELEROMETER).get(0);
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        //empty
    }

    public final void onSensorChanged(SensorEvent event) {
        // Indices 0, 1 and 2 hold acceleration along the x, y and z axes.
        float accelX = event.values[0];
        float accelY = event.values[1];
        float accelZ = event.values[2];
    }
}
