/*
 * Detects a phone shake from accelerometer readings and reports it through
 * OnShakeListenerCallBack. The constructor registers for events at SENSOR_DELAY_GAME. Each event
 * is compared with the previously accepted one, and a fast enough change in acceleration calls
 * onShake. unregister stops delivery and register can subscribe again. setOnShakeListener has to
 * be called before the first qualifying event, since onShake is invoked on the callback directly.
 */
package com.selreza.like.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {
    /**
     * 声明传感器管理器对象
     */
    private SensorManager sensorManager;
    /**
     * 传感器对象
     */
    private Sensor sensor;
    /**
     * 触发的最小阈值，值越小越灵敏
     */
    private static final int SHAKE_THRESHOLD = 3000;
    /**
     * 两次检测的时间间隔
     */
    private static final int MIN_INTERVAL_MS = 70;
    /**
     * 上次检测时的时间
     */
    private long lastTime;
    /**
     * 上次检测时，加速度在x、y、z方向的值
     */
    private float lastX, lastY, lastZ;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 回调
     */
    private OnShakeListenerCallBack callback;

    /**
     * 初始化,注册监听器
     */
    public ShakeListener(Context context) {
        this.context = context;
        register();
    }

    public void register() {
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获取加速传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // On devices without an accelerometer nothing is registered, so no shake is ever reported.
        if (sensor != null) {
            // 注册Listener，第三个参数是检测的精确度
            // SENSOR_DELAY_FASTEST 最灵敏，因为太快了没必要使用
            // SENSOR_DELAY_GAME 游戏开发中使用
            // SENSOR_DELAY_NORMAL 正常速度
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    /**
     * 当数据变化的时候，这个方法就会被调用。参数SensorEvent中包含了参数sensor
     */
    @Override
    public void onSensorChanged(SensorEvent se) {
        // 现在检测时间
        long currentTime = System.currentTimeMillis();
        // 两次检测的时间间隔
        long diffTime = currentTime - lastTime;
        // 判断是否达到了检测时间间隔
        if (diffTime < MIN_INTERVAL_MS)
            return;
        // 现在的时间变成last时间
        lastTime = currentTime;
        // 获取x、y、z坐标
        float x = se.values[0];
        float y = se.values[1];
        float z = se.values[2];
        // 计算x、y、z的变化值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        // 将现在的坐标变成last坐标
        lastX = x;
        lastY = y;
        lastZ = z;
        // Speed is the length of the change vector divided by the elapsed milliseconds, times
        // 10000. A change of 3 on each axis over 100 ms gives sqrt(27)/100*10000 ≈ 520, well below
        // 3000. A change of 20 on each axis over 100 ms gives about 3464, which fires.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;
        // On the first event lastTime is 0, so diffTime is the whole epoch time and speed stays
        // near zero; that event only primes lastX, lastY and lastZ.
        if (speed >= SHAKE_THRESHOLD) {
            callback.onShake();
        }
    }

    /**
     * 传感器精度发生变化的方法
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 设置监听
     */
    public void setOnShakeListener(OnShakeListenerCallBack callback) {
        this.callback = callback;
    }

    /**
     * 摇一摇回调
     */
    public interface OnShakeListenerCallBack {
        /**
         * 摇一摇
         */
        void onShake();
    }

}
