/*
 * Captures audio with AudioRecord and passes each chunk read to a callback as a protobuf
 * ByteString. startRecording builds the recorder, sizes the buffer and starts capture. It then
 * schedules a read every 10 ms on one background thread. stopRecording stops and releases the
 * recorder and clears it. The recorder, buffer and recording flag are used both by the caller's
 * thread and by the executor thread.
 */
package app.common

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.google.protobuf.ByteString
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class AudioRecorder {
    private var recorder: AudioRecord? = null
    private lateinit var mBuffer: ByteArray
    var recording = false
    private var startTime: Long? = null
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Returns -1 when no recorder exists, such as before start or after stop. Otherwise it returns
     * AudioRecord's own state constant.
     */
    fun getRecordingState(): Int {
        return recorder?.recordingState ?: -1
    }

    fun startRecording(audioFormatType: Int, channelMask: Int, sampleRate: Int, subscriber: (ByteString) -> Unit) {
        recording = true
        startTime = System.currentTimeMillis()
        // Create audio record
        recorder = AudioRecord.Builder()
            .setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            .setAudioFormat(
                AudioFormat
                    .Builder()
                    .setEncoding(audioFormatType)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelMask)
                    .build()
            ).build()

        // Set buffer size
        val bufferSize = AudioRecord.getMinBufferSize(
            sampleRate,
            channelMask,
            audioFormatType
        )

        // The buffer is twice the platform minimum, e.g. a minimum of 1280 bytes gives a 2560-byte
        // buffer.
        mBuffer = ByteArray(bufferSize * 2)
        StringBuilder().append("Recording audio with buffer size of: ")
            .append(mBuffer.size)
            .append(" bytes")
        
        // Start recording
        recorder!!.startRecording()
        
        if (!recording) {
            stopRecording()
            return
        }
        
        // Poll the recorder every 10 ms
        executor.scheduleAtFixedRate({
            readAudioChunk(subscriber)
        }, 0, 10, TimeUnit.MILLISECONDS)
    }

    private fun readAudioChunk(subscriber: (ByteString) -> Unit) {
        // READ_BLOCKING waits for the full buffer, so a read may outlast 10 ms. Runs on the single
        // thread never overlap, but late ones run back to back.
        val size = recorder!!.read(mBuffer, 0, mBuffer.size, AudioRecord.READ_BLOCKING)
        if (size > 0) {
            // Only positive sizes are sent. The bytes are copied because mBuffer is overwritten by
            // the next read.
            val bytes = ByteString.copyFrom(mBuffer, 0, size)
            subscriber(bytes)
        }
    }

    fun stopRecording() {
        // If stop or release throws, the later steps are skipped and the exception is only
        // printed.
        try {
            recording = false
            recorder?.stop()
            recorder?.release()
            recorder = null
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
