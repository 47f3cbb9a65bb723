package com.solreto.wastrans.service;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;

/**
 * Pull-mode audio source for the Speech SDK. The SDK calls read() whenever it wants more audio.
 */
public class MicrophoneStream extends PullAudioInputStreamCallback
{
	// all audio will be 16Khz mono 16 bit PCM.
	private static final int SAMPLE_RATE = 16000;

	/**
	 * Must match the AudioRecord setup in initMic (16000 Hz, 16-bit, one channel), or the service
	 * will misread the bytes.
	 */
	private final AudioStreamFormat format = AudioStreamFormat.getWaveFormatPCM(SAMPLE_RATE,  (short)16, (short)1);

	// used to send audio data to the cognitive services speech service
	private AudioRecord recorder;

	// the format of the audio data in the stream is known by the speech service.

	public AudioStreamFormat getFormat()
	{
		return this.format;
	}

	// read() is called to get more data. The code should copy exactly dataBuffer.length
	// bytes to the buffer to continue operation.
	@Override
	public int read(byte[] dataBuffer)
	{
		// A blocking AudioRecord read. It returns the number of bytes read, or a negative
		// AudioRecord error code.
		return this.recorder.read(dataBuffer, 0, dataBuffer.length);
	}

	// close() is called when the stream is closed. We can close the recorder.
	@Override
	public void close()
	{
		// After this the recorder is null, so a later read() or a second close() throws
		// NullPointerException.
		this.recorder.release();
		this.recorder =null;
	}

	public MicrophoneStream()
	{
		// Recording starts in the constructor, so create the stream only when audio should flow.
		this.initMic();
	}

	private void initMic()
	{
		AudioFormat audioFormat = new AudioFormat.Builder().setSampleRate(MicrophoneStream.SAMPLE_RATE).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_IN_MONO).build();

		// Requires the RECORD_AUDIO permission. Without it, startRecording below throws
		// IllegalStateException.
		this.recorder = new AudioRecord.Builder().setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION).setAudioFormat(audioFormat).build();

		this.recorder.startRecording();
	}

}
