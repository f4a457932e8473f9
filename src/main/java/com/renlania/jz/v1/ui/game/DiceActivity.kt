/*
 * Runs a dice-rolling screen where the DiceView rolls its dice on a tap of the roll button, a tap
 * on the view itself or a device shake, and tv_point shows the total it reports. A SoundPool holds
 * two sounds, and mAudioMap keys them as 1 for the shake sound and 2 for the dice-click sound.
 * play() plays key 1 only while audio is on. The dice count in tv_number stays between 1 and 10
 * and is sent to the view on each change. init() starts the sound pool and the shake listener, and
 * onDestroy() stops and releases them.
 */
package com.renlania.jz.v1.ui.game

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.singleClick
import com.renlania.jz.v1.utils.ShakeListener
import com.renlania.jz.v1.widget.DiceView
import kotlinx.android.synthetic.main.activity_dice.*

class DiceActivity : BaseActivity(), ShakeListener.OnShakeListener {
    private var mShakeListener: ShakeListener? = null
    private var mSoundPool: SoundPool? = null
    // initAudio() fills this map with the sound IDs returned by SoundPool.load, and the !! lookups
    // elsewhere depend on it having run.
    private val mAudioMap = HashMap<Int, Int>()
    private val mHandler = Handler()
    private var mIsAudioOn = true

    override fun onDestroy() {
        super.onDestroy()
        mShakeListener?.stop()
        mShakeListener = null
        if (mSoundPool != null) {
            stop()
            mSoundPool = null
        }
    }


    override fun getLayout(): Int = R.layout.activity_dice


    override fun init() {

        // onStart clears the old total while the dice roll, and onCalc then shows the new one.
        dice_view.setOnCalcPointListener(object : DiceView.OnCalcPointListener {
            override fun onCalc(point: Int) {
                tv_point.text = point.toString()
            }

            override fun onStart() {
                tv_point.text = ""
            }
        })
        ll_bottom_container.onClick {

        }
        dice_view.setOnDiceClickListener(object : DiceView.OnDiceClickListener {
            override fun onDiceClick() {
                mSoundPool?.play(mAudioMap[2]!!, 1f, 1f, 0, 0, 1f)
            }

        })
        btn_yao.onClick {
            // A roll starts only while at least one die is still unlocked.
            if (!dice_view.isAllDiceLocked()) {
                dice_view.startAnim()

                play()
            }
        }

        dice_view.singleClick(1000) {

            if (!dice_view.isAllDiceLocked()) {
                dice_view.startAnim()
                play()
            }
        }

        iv_add.setOnClickListener {
            // At 10 the tap does nothing. Otherwise, for example, 3 becomes 4, then the view gets
            // setDiceNumber(4) followed by initDiceCount().
            if (tv_number.text.toString().toInt() == 10) {
                return@setOnClickListener
            }

            tv_number.text = (tv_number.text.toString().toInt() + 1).toString()
            dice_view.setDiceNumber(tv_number.text.toString().toInt())
            dice_view.initDiceCount()


        }
        iv_minus.setOnClickListener {
            // At 1 the tap does nothing. Otherwise, for example, 4 becomes 3 and is pushed to the
            // view the same way as in the add handler.
            if (tv_number.text.toString().toInt() == 1) {
                return@setOnClickListener
            }

            tv_number.text = (tv_number.text.toString().toInt() - 1).toString()
            dice_view.setDiceNumber(tv_number.text.toString().toInt())
            dice_view.initDiceCount()

        }

        iv_audio.onClick {
            // Turning audio off releases the pool. Turning it back on builds a new SoundPool and
            // reloads both sounds.
            mIsAudioOn = !mIsAudioOn
            iv_audio.setImageResource(if (mIsAudioOn) R.drawable.ic_dice_voice_on else R.drawable.ic_dice_voice_off)
            if (!mIsAudioOn) {
                mSoundPool?.release()
            } else {
                initAudio()
            }
        }

        iv_back.onClick {
            finish()
        }

        initAudio()
        mShakeListener = ShakeListener(this)
        mShakeListener?.setOnShakeListener(this)
        mShakeListener?.start()
    }


    override fun onShake() {
        if (dice_view.isAllDiceLocked()) {
            return
        }
        // The listener is stopped while the roll starts and is restarted afterwards.
        mShakeListener?.stop()
        play()
        dice_view.startAnim()
        mShakeListener?.start()

    }


    fun vibrator() {

    }

    fun play() {
        if (mIsAudioOn)
            mSoundPool?.play(mAudioMap[1]!!, 1f, 1f, 0, 0, 1f)
    }

    private fun stop() {
        mSoundPool?.release()
    }

    fun initAudio() {
        // maxStreams is 1, so only one sound can play at a time.
        mSoundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        mAudioMap[1] = mSoundPool!!.load(this, R.raw.shake, 1)
        mAudioMap[2] = mSoundPool!!.load(this, R.raw.dice_click, 1)
        mSoundPool?.setOnLoadCompleteListener { _, _, _ ->
        }
    }


    companion object {
        /**
         * Opens this screen from the given Activity with no extras.
         */
        fun launch(from: Activity) {
            val intent = Intent(from, DiceActivity::class.java)
            from.startActivity(intent)
        }
    }

}
