/*
 * Running screen that shows distance based on the step count reported by StepService. conn binds
 * the service and, once connected, sends a what=0 message whose replyTo is mGetReplyMessenger.
 * Replies with what=1 carry a step count, which handleMessage turns into a distance before
 * scheduling a what=2 message 500 ms later that asks again, so the count is polled in a loop. flag
 * records the paused state: pausing unbinds and stops the service, and onStart and onDestroy bind
 * or unbind only while not paused.
 */
package com.galdenix.fitness.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.service.step.StepService;

import java.util.List;

public class RideOrRunLocationActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView, Handler.Callback {


    /**
     * Uses this activity as its callback, the same as the reply messenger, so delayed what=2 ticks
     * and service replies both arrive in handleMessage.
     */
    private Handler delayHandler;
    /**
     * True while paused, when the service has been unbound and stopped.
     */
    private boolean flag = false;
    /**
     * Delay in milliseconds between a reply and the next step request.
     */
    private long TIME_INTERVAL = 500;

    private TextView reuse_top_tv;
    private TextView kilometre;
    private LinearLayout ride_or_run_pause_ll;
    private LinearLayout ride_or_run_stop_ll;
    private TextView ride_or_run_pause_tv;

    private Intent intent;
    private Messenger messenger;
    ServiceConnection conn = new ServiceConnection() {

        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                messenger = new Messenger(iBinder); //activity中获取连接成功后的Messenger
                Message msg = Message.obtain(null, 0);
                // replyTo tells the service where to answer; the answer is handled in
                // handleMessage.
                msg.replyTo = mGetReplyMessenger;
                messenger.send(msg);     //向服务端请求步数
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
    private Messenger mGetReplyMessenger = new Messenger(new Handler(this));

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:    //服务端回复的步数，显示距离后延时再次请求

                // Takes 0.75 m per step and switches to km from 1000 m, e.g. 1000 steps show
                // "750.0m" and 2000 steps show "1.5km".
                kilometre.setText(((msg.getData().getInt("step") * 0.75 >= 1000) ? msg.getData().getInt("step") * 0.75 / 1000 + "km" : msg.getData().getInt("step") * 0.75 + "m"));
                delayHandler.sendEmptyMessageDelayed(2, TIME_INTERVAL);
                break;
            case 2: //延时到达，再次向服务端请求步数
                try {
                    Message msg1 = Message.obtain(null, 0); //向服务端发送消息
                    msg1.replyTo = mGetReplyMessenger;
                    messenger.send(msg1);   //发送消息
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
        }
        return false;
    }


    private void startServiceForStrategy() { //服务未运行时启动并绑定，否则只绑定
        if (!isServiceWork(this, StepService.class.getName())) {
            setupService(true);
        } else {
            setupService(false);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.ride_or_run_location_activity;
    }

    @Override
    protected void initView() {
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("跑步中");
        kilometre = findViewById(R.id.kilometre);
        ride_or_run_pause_ll = findViewById(R.id.ride_or_run_pause_ll);
        ride_or_run_stop_ll = findViewById(R.id.ride_or_run_stop_ll);
        ride_or_run_pause_tv = findViewById(R.id.ride_or_run_pause_tv);

        delayHandler = new Handler(this);
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initListener() {
        ride_or_run_pause_ll.setOnClickListener(this);
        ride_or_run_stop_ll.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ride_or_run_pause_ll:
                // Resuming rebinds (starting the service if it is not running) and hides the stop
                // button; pausing unbinds and stops the service and shows it.
                if (flag) {
                    startServiceForStrategy();
                    ride_or_run_stop_ll.setVisibility(View.GONE);
                    ride_or_run_pause_tv.setText("暂停");
                    flag = false;
                } else {
                    unbindService(conn);
                    // intent is the one built by the last setupService call.
                    stopService(intent);
                    ride_or_run_stop_ll.setVisibility(View.VISIBLE);
                    ride_or_run_pause_tv.setText("继续");
                    flag = true;
                }
                break;
            case R.id.ride_or_run_stop_ll:
                // 结束只在暂停时可见，服务已在暂停时解绑和停止
                finish();
                break;
        }
    }


    private void setupService(boolean flag) {
        intent = new Intent(this, StepService.class);
        // BIND_AUTO_CREATE creates the service for the binding; when it was not already running,
        // startService also runs it as a started service.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
        if (flag)
            startService(intent);
    }


    /**
     * 判断某个服务是否正在运行的方法
     *
     * @param mContext
     * @param serviceName 是包名+服务的类名
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 40 running services returned are checked, matched by full class name.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When paused the service was already unbound and stopped in widgetClick, so it is not
        // released again here.
        if (!flag) {
            unbindService(conn);
            stopService(intent);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Binds each time the screen starts, unless it is paused.
        if (!flag)
            startServiceForStrategy();
    }
}
