/*
 * Detects shakes from the accelerometer: construction calls start, which registers this object for
 * accelerometer events at game rate, and onSensorChanged then compares each accepted reading with
 * the previous one and notifies the OnShakeListener when the computed speed reaches
 * SPEED_SHAKE_HOLD. Readings closer than UPDATE_INTERVAL_TIME to the last accepted one are
 * dropped. lastX, lastY, lastZ and lastUpdateTime carry state from one callback to the next, and
 * stop unregisters using the SensorManager that start stored.
 */
package com.renlania.jz.v1.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * 摇一摇监听器，传过来的是一个上下文对象，因为是要用到传感器，传感器是系统服务，我们只能在Activity中根据 Context.getSystemService(SENSOR_SERVICE)得到
 */
class ShakeListener(private val mContext: Context) : SensorEventListener {    //上次xyz坐标
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    private var onShakeListener: OnShakeListener? = null
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    private var lastUpdateTime = 0L

    fun start() {
        sensorManager = mContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager //得到系统服务--传感器管理者
        if (sensorManager != null) { //得到传感器管理者不为空说明手机存在该传感器
            // With no accelerometer, sensor stays null, nothing is registered and onShake is never
            // called.
            sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) //得到该手机的加速度传感器
        }
        if (sensor != null) { //加速度传感器不为空的话
            sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME) //给传感器管理者设置监听器
        }
    }

    fun stop() {
        // sensorManager is only assigned in start; init always calls start, so it is set by the
        // time stop can be called.
        sensorManager!!.unregisterListener(this)
    }

    fun setOnShakeListener(listener: OnShakeListener?) {
        onShakeListener = listener
    }

    /**
     * 传感器的回调方法
     *
     * @param event 监听到的事件
     */
    override fun onSensorChanged(event: SensorEvent) {
        val currentTime = System.currentTimeMillis() //获取当前时间
        // On the first event lastUpdateTime is 0, so the interval is the whole epoch time and the
        // gate below always passes.
        val timeInterval = currentTime - lastUpdateTime //这里根据上一次摇动的时间和当前时间之间的间隔来判断是否是在摇一摇

        //小于70毫秒就不计算
        if (timeInterval < UPDATE_INTERVAL_TIME) {
            return
        }
        // The timestamp only moves on accepted samples, so each interval is measured from the last
        // processed reading and is at least 70 ms.
        lastUpdateTime = currentTime
        //获取xyz轴上的值
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        //计算这一次的值和上一次的差值
        val deltaX = x - lastX
        val deltaY = y - lastY
        val deltaZ = z - lastZ

        //把这次的变成上一次的，我们好继续采集下一次新的xyz值，我们好继续比较
        lastX = x
        lastY = y
        lastZ = z

        //根据变化量和时间间隔计算摇动速度
        val speed =
            sqrt((deltaX * deltaX + deltaY * deltaY).toDouble() + deltaZ * deltaZ) / timeInterval * 10000

        //达到设置的阀值了
        if (speed >= SPEED_SHAKE_HOLD) {
            // Speed is the length of the xyz change divided by the interval in ms, times 10000.
            // For example, deltas of 3, 4 and 0 give a length of 5; over 100 ms that is 5 / 100 *
            // 10000 = 500, below 3000. A length of 21 over 70 ms gives exactly 3000 and fires
            // onShake.
            onShakeListener?.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * The callback set through setOnShakeListener. While it is null, shakes are still computed but
     * nobody is notified.
     */
    interface OnShakeListener {
        fun onShake()
    }

    companion object {
        //判断临界值，超过这个就代表用户有摇一摇的动作，这个可以用来调试，因为有些手机表现差点，所以就需要这样一个变量来左右
        private const val SPEED_SHAKE_HOLD = 3000

        //两次检测的时间间隔
        private const val UPDATE_INTERVAL_TIME = 70
    }

    /**
     * Listening therefore starts as soon as the object is constructed, with no separate call to
     * start.
     */
    init {
        start()
    }
}
