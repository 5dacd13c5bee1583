/*
 * Runs StepService under Robolectric with a step-counter sensor added to the shadow SensorManager,
 * then queries the service through a Messenger built on the binder its onBind returns. The counter
 * reports running totals, so the service is expected to count from its first reading: totals 1000,
 * 1003 and 1007 give 7 steps.
 */
package com.galdenix.fitness.service.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

/** The step service counts the sensor's steps from its start and answers what=0 with what=1 "step". */
@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {

    @Test
    public void countsStepsSinceItStartedAndAnswersTheRequest() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The sensor is added before setupService runs the service's onCreate.
        shadowOf(sensors).addSensor(counter);
        StepService service = Robolectric.setupService(StepService.class);

        // Running totals: the expected 7 is 1007 minus the first value, 1000, not the raw total or
        // the last difference of 4.
        for (float total : new float[]{1000, 1003, 1007}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(counter).setValues(new float[]{total}).setTimestamp(1).build());
        }

        List<String> replies = new ArrayList<>();
        Message request = Message.obtain(null, 0);
        // The reply handler runs on the main looper, so the reply is only recorded once that
        // looper is idled.
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what + ":" + msg.getData().getInt("step"));
            }
        });
        // Sends what=0 the way a bound client would.
        new Messenger(service.onBind(null)).send(request);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one reply, with what=1 and a "step" value of 7.
        assertEquals("[1:7]", replies.toString());
    }
}
