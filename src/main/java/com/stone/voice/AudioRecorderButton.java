/*
 * Records AMR-NB audio from the microphone while the button is pressed and decides on release
 * whether to keep it. Touch events drive two flags. isRecording is set only after the recorder
 * really starts and guards stopRecord, while isWantToCancel tracks whether the finger is outside
 * the button. stopRecord measures the elapsed time, stops and frees the recorder, and then either
 * passes the file to the listener or deletes it.
 */
package com.stone.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hxt.bvnhpo.R;
import com.stone.app.ApplicationStone;
import com.stone.tools.ToastUtils;

import java.io.File;

/**
 * 语音注释录音按钮: 按住录音, 松开结束; 手指移出按钮后松开则取消。
 * 录音保存在临时目录, 结束后把文件路径和时长(秒)交给 AudioFinishRecorderListener。
 */
public class AudioRecorderButton extends AppCompatButton {

    public interface AudioFinishRecorderListener {
        void onFinish(String filePath, float seconds);
    }

    /** 短于 1 秒的录音丢弃 */
    private static final float MIN_SECONDS = 1f;

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mMediaRecorder;
    private String mFilePath;
    private long mStartTime;
    private boolean isRecording = false;
    private boolean isWantToCancel = false;

    public AudioRecorderButton(Context context) {
        super(context);
        setText(R.string.cad_voice_hold_to_record);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.cad_voice_hold_to_record);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    float x = event.getX(), y = event.getY();
                    // Coordinates are relative to the button, so any value outside 0 to the width
                    // or height means the finger has left; moving back inside clears the cancel
                    // state.
                    isWantToCancel = x < 0 || x > getWidth() || y < 0 || y > getHeight();
                    setText(isWantToCancel ? R.string.cad_voice_release_to_cancel : R.string.cad_voice_release_to_finish);
                }
                break;
            case MotionEvent.ACTION_UP:
                stopRecord(!isWantToCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by a parent or by the system always discards the recording.
                stopRecord(false);
                break;
            default:
                break;
        }
        // The superclass still gets the event for its pressed-state drawing, but true is returned
        // so MOVE and UP keep arriving after DOWN.
        super.onTouchEvent(event);
        return true;
    }

    private void startRecord() {
        // The timestamp keeps each recording's file name distinct.
        mFilePath = ApplicationStone.getInstance().getAppTempPath() + "voice_" + System.currentTimeMillis() + ".amr";
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(mFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            // 例如没有录音权限
            e.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
            new File(mFilePath).delete();
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        // Set only after start succeeds, so after a failure the following UP does nothing.
        isRecording = true;
        isWantToCancel = false;
        setText(R.string.cad_voice_release_to_finish);
    }

    private void stopRecord(boolean boolSave) {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        setText(R.string.cad_voice_hold_to_record);
        // elapsedRealtime is monotonic, so a wall-clock change during recording cannot skew the
        // length.
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // 没有录到数据
            boolSave = false;
        }
        mMediaRecorder.release();
        mMediaRecorder = null;

        // Example: a 0.6 s press released inside the button deletes the file and shows the
        // too-short toast; a cancelled recording is deleted with no toast.
        if (boolSave && seconds >= MIN_SECONDS) {
            if (mListener != null) {
                mListener.onFinish(mFilePath, seconds);
            }
        } else {
            new File(mFilePath).delete();
            if (boolSave) {
                ToastUtils.showToastPublic(getResources().getString(R.string.cad_voice_too_short));
            }
        }
    }
}
