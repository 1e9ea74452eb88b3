/*
 * Stand-in for the Vitamio video renderer's player, which no registry here serves: only the
 * listeners and constants that VideoViewBuffer uses. The stand-in VideoView hands playback on to
 * Android's own player and calls these listeners from its events.
 */
package io.vov.vitamio;

public class MediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    /**
     * Android's player plays at normal speed, the only speed VideoViewBuffer asks for.
     */
    public void setPlaybackSpeed(float speed) {
    }
}
