/*
 * Captures microphone PCM with AudioRecord and pushes each chunk it reads to a caller-supplied
 * subscriber as a ByteString. start() builds the recorder and schedules a repeating read on a
 * single background thread. stop() cancels that read and releases the recorder. saveRecord() can
 * append raw PCM to a file named from the engine or record mode and the session start time.
 */
package com.solreto.wastrans.utils

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import com.google.protobuf.ByteString
import app.common.StorageUtils
import com.solreto.wastrans.service.MyService
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

private const val TAG = "Audio"

class AudioEmitter {


    private var mAudioRecorder: AudioRecord? = null
    private val mAudioExecutor =
        Executors.newSingleThreadScheduledExecutor()
    private var mReadTask: ScheduledFuture<*>? = null
    private var mRecordStatus = false
    private lateinit var mBuffer: ByteArray
    /**
     * Set by start() and used by saveRecord(), so every chunk from one session goes to the same
     * file.
     */
    private var fileTime: Long? = null

    fun start(
        encoding: Int = AudioFormat.ENCODING_PCM_16BIT,
        channel: Int = AudioFormat.CHANNEL_IN_MONO,
        sampleRate: Int = 16000,
        subscriber: (ByteString) -> Unit
    ) {
        // The flag is raised before the recorder is built, so that a stop() during setup clears it
        // and the check below catches it.
        setOpenCloseRecordFlag(true)
        fileTime = System.currentTimeMillis()
        mAudioRecorder = AudioRecord.Builder()
            .setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            .setAudioFormat(
                AudioFormat.Builder().setEncoding(encoding)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channel)
                    .build()
            )
            .build()

        Log.e(TAG,"执行了")


        // Doubling the platform minimum gives each blocking read more room; for example, a minimum
        // of 1280 bytes gives a 2560-byte buffer.
        mBuffer = ByteArray(
            2 * AudioRecord.getMinBufferSize(
                sampleRate,
                channel,
                encoding
            )
        )
        Log.d(TAG, "Recording audio with buffer size of: ${mBuffer.size} bytes")


        mAudioRecorder!!.startRecording()

        // If stop() has cleared the flag while the recorder was starting, it tears everything down
        // and schedules no read.
        if (!mRecordStatus) {
            stop()
            return
        }
        val recorder = mAudioRecorder!!
        // A single thread runs this, so runs never overlap; the blocking read, not the 10 ms
        // period, mostly sets the pace.
        mReadTask = mAudioExecutor.scheduleAtFixedRate(object : Runnable {
            override fun run() {
                val read = recorder.read(
                    mBuffer,
                    0,
                    mBuffer.size,
                    AudioRecord.READ_BLOCKING
                )
                if (read > 0) {
                    // The bytes are copied because mBuffer is reused by the next read.
                    subscriber(ByteString.copyFrom(mBuffer, 0, read))
                }

            }
        }, 0, 10,TimeUnit.MILLISECONDS)
    }

    fun stop() {
        try {
            setOpenCloseRecordFlag(false)
            // cancel(false) lets a read that is already in progress finish before the recorder is
            // stopped.
            mReadTask?.cancel(false)
            mReadTask = null
            mAudioRecorder?.stop()
            mAudioRecorder?.release()
            mAudioRecorder = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setOpenCloseRecordFlag(isStartRecord: Boolean) {
        mRecordStatus = isStartRecord
    }


    fun stopAudio(){
        mAudioRecorder?.stop()
        mAudioRecorder?.release()
    }

    fun getRecordStatus(): Int{
        // Returns -1 while there is no recorder, either before start() or after stop().
        return mAudioRecorder?.recordingState ?:-1
    }


    /**
     * 将pcm音频数据保存到本地
     */
    private fun saveRecord(byteArray: ByteArray){
        val buffer = ByteBuffer.wrap(byteArray)


        //录音保存到本地

        if(fileTime == null){
            return
        }

        // Engine mode 1 takes priority over record mode when the file name is picked.
        val name = when{
            MyService.engineMode == 1 -> {               //普通模式
                "普通模式"+ stampToDate(fileTime!!)
            }
            MyService.recordMode == 1 -> {
                "听译模式-耳机"+ stampToDate(fileTime!!)
            }
            else -> {
                "听译模式-手机"+ stampToDate(fileTime!!)         //手机音箱模式
            }
        }

        val file = File(
            StorageUtils.getDebugRecordPath(),
            "$name.pcm"
        )

        try {
            file.parentFile.mkdirs()
            file.createNewFile()
            // Append mode adds each call's bytes to the end of the session file instead of
            // overwriting it.
            val writeChannel = FileOutputStream(file, true).channel

            writeChannel.write(buffer)
            writeChannel.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stampToDate(s: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return simpleDateFormat.format(Date(s))
    }


}
