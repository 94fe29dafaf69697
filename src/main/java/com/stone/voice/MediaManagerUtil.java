/*
 * Keeps one static MediaPlayer for the whole process and reuses it. playSound resets the player
 * when one exists, so a clip still playing is cut off before the next one starts. pause and resume
 * share the isPause flag, and stop clears that flag along with a reset. release frees the player,
 * so the next playSound builds a new one.
 */
package com.stone.voice;

import android.media.MediaPlayer;

/**
 * 语音注释播放: 同一时间只播放一段录音
 */
public class MediaManagerUtil {

    private static MediaPlayer mMediaPlayer;
    /** 由 pause() 暂停, resume() 时继续 */
    private static boolean isPause;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        isPause = false;
        try {
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            // A failure in setting the source or preparing is only printed, so callers learn
            // nothing of it and the player stays unstarted.
            e.printStackTrace();
        }
    }

    public static boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public static void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        isPause = false;
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPause = false;
    }
}
