// Stand-in for AndroidX Media3's ExoPlayer (the real library is not available here). It plays
// nothing: it keeps the media item it is given and the state the calls put it in.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.MediaItem;

public class ExoPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;

    private MediaItem mediaItem;
    private int playbackState = STATE_IDLE;
    private boolean playing;
    private boolean released;

    private ExoPlayer() {
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    public void prepare() {
        if (mediaItem != null) {
            playbackState = STATE_READY;
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void play() {
        playing = playbackState == STATE_READY;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
        playbackState = STATE_IDLE;
    }

    public void release() {
        stop();
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }
}
