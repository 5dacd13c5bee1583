package com.galdenix.fitness.service.step;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.galdenix.fitness.imp.StepCallBack;
import com.galdenix.fitness.util.SharedPreferencesHelp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the day's steps from the phone's step counter sensor (or its step detector where there
 * is no counter) while the service runs: the count is kept in the app's store when it stops, and
 * goes on from there when it starts again the same day. A bound client sends a message with what=0
 * and a replyTo Messenger; it is answered with what=1 carrying the count as Bundle int "step".
 */
public class StepService extends Service implements StepCallBack {

    private SensorManager sensorManager;
    private int currentStep;
    /** Step counter value at the first reading; the counter counts from the last boot. */
    private int counterBase = -1;
    /** The steps kept from earlier runs of the service today. */
    private int keptStep;
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Message reply = Message.obtain(null, 1);
                Bundle data = new Bundle();
                data.putInt("step", currentStep);
                reply.setData(data);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                int total = (int) event.values[0];
                if (counterBase < 0) {
                    counterBase = total;
                }
                Step(keptStep + total - counterBase);
            } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                Step(currentStep + 1);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        if (today.equals(SharedPreferencesHelp.get("stepDate", ""))) {
            keptStep = (int) SharedPreferencesHelp.get("step", 0);
        }
        currentStep = keptStep;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /** Takes the number of steps walked today. */
    @Override
    public void Step(int num) {
        currentStep = num;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(sensorListener);
        SharedPreferencesHelp.put("stepDate", today).putInt("step", currentStep).commit();
        super.onDestroy();
    }
}
