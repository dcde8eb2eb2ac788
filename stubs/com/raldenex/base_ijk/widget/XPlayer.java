// Stand-in for the video view of the player library (com.raldenex.base_ijk), of which the tree holds
// only the config package. The library is a renderer (its own decoders, gestures and controls);
// this view plays through Android's MediaPlayer on a SurfaceView, shows a bar with a back button
// and the title, refuses seeks past the furthest point played while forward seeking is off, and
// reports the library's event codes (see OnPlayerEventListener) and errors to its listeners.
// Decode mode and view type are kept but change nothing here.
package com.raldenex.base_ijk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldenex.base_ijk.config.DecodeMode;
import com.raldenex.base_ijk.config.ViewType;
import com.raldenex.base_ijk.inter.OnErrorListener;
import com.raldenex.base_ijk.inter.OnPlayerEventListener;

public class XPlayer extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener {

    private static final int EVENT_ON_INTENT_TO_START = 10000;
    private static final int EVENT_PREPARED = 20000;
    private static final int EVENT_RENDER_START = 20002;
    private static final int EVENT_BUFFERING_START = 20003;
    private static final int EVENT_BUFFERING_END = 20004;
    private static final int EVENT_SEEK_COMPLETE = 20005;
    private static final int EVENT_PLAY_COMPLETE = 20006;
    private static final int EVENT_PLAY_PAUSE = 20007;
    private static final int EVENT_PLAY_RESUME = 20008;
    private static final int EVENT_PLAYER_DESTROY = 20009;

    public interface OnBackPressed {
        void back();
    }

    private final SurfaceView surfaceView;
    private final LinearLayout bar;
    private final TextView title;
    private MediaPlayer player;
    private SurfaceHolder holder;
    private String data;
    private boolean prepared, preparing, startWhenPrepared;
    private int startPosition, furthest, bufferPercentage;
    private boolean forward = true;
    private boolean full;
    private DecodeMode decodeMode;
    private ViewType viewType;
    private OnPlayerEventListener eventListener;
    private OnErrorListener errorListener;
    private OnBackPressed onBackPressed;

    public XPlayer(Context context) {
        this(context, null);
    }

    public XPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        bar = new LinearLayout(context);
        bar.setBackgroundColor(0x80000000);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(24, 16, 24, 16);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackPressed != null) {
                    onBackPressed.back();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        bar.addView(back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(8, 16, 8, 16);
        bar.addView(title);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setDecodeMode(DecodeMode decodeMode) {
        this.decodeMode = decodeMode;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        eventListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnBackPressed(OnBackPressed onBackPressed) {
        this.onBackPressed = onBackPressed;
    }

    /** The video to play: an http(s) or file URL. Playing starts with start(). */
    public void setData(String url) {
        release();
        data = url;
        startPosition = 0;
        furthest = 0;
        bufferPercentage = 0;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
        if (holder != null) {
            player.setDisplay(holder);
        }
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            release();
            error(MediaPlayer.MEDIA_ERROR_UNKNOWN);
        }
    }

    public void start() {
        if (player == null) {
            return;
        }
        event(EVENT_ON_INTENT_TO_START);
        startWhenPrepared = true;
        if (prepared) {
            player.start();
            event(EVENT_RENDER_START);
        } else {
            prepare();
        }
    }

    public void start(int msec) {
        startPosition = msec;
        if (prepared) {
            player.seekTo(msec);
        }
        start();
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            furthest = Math.max(furthest, player.getCurrentPosition());
            player.pause();
            event(EVENT_PLAY_PAUSE);
        }
    }

    public void resume() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            startWhenPrepared = true;
            prepare();
        } else if (!player.isPlaying()) {
            player.start();
            event(EVENT_PLAY_RESUME);
        }
    }

    public void stop() {
        if (player != null && (prepared || preparing)) {
            player.stop();
        }
        prepared = false;
        preparing = false;
        startWhenPrepared = false;
    }

    public void destroy() {
        release();
        event(EVENT_PLAYER_DESTROY);
    }

    /** Moves to msec; with forward seeking off, nowhere past the furthest point played. */
    public void seekTo(int msec) {
        if (!forward && msec > Math.max(furthest, getCurrentPosition())) {
            return;
        }
        if (prepared) {
            player.seekTo(msec);
        } else {
            startPosition = msec;
        }
    }

    public int getCurrentPosition() {
        if (!prepared) {
            return startPosition;
        }
        int position = player.getCurrentPosition();
        furthest = Math.max(furthest, position);
        return position;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public void setVideoTitle(String text) {
        title.setText(text);
    }

    /** Shows or hides the bar with the back button and the title. */
    public void setTopStatusBarState(boolean show) {
        bar.setVisibility(show ? VISIBLE : GONE);
    }

    /** Switches the hosting screen between landscape full screen and portrait. */
    public void toggleFullScreen() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        full = !full;
        activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void doConfigChange(Configuration newConfig) {
        requestLayout();
    }

    /** The control panel and gestures are the library's; this stand-in has none to switch. */
    public void setTableLayoutState(boolean show) {
    }

    public void setGestureDoubleTap(boolean enable) {
    }

    public void setVideoInfosState(boolean show) {
    }

    public void setTapEnable(boolean enable) {
    }

    public void setVerticalSlideEnable(boolean enable) {
    }

    private void prepare() {
        if (!preparing && player != null) {
            preparing = true;
            player.prepareAsync();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        preparing = false;
        startWhenPrepared = false;
    }

    private void event(int code) {
        if (eventListener != null) {
            eventListener.onPlayerEvent(code);
        }
    }

    private void error(int code) {
        if (errorListener != null) {
            errorListener.onError(code);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        preparing = false;
        prepared = true;
        event(EVENT_PREPARED);
        if (startPosition > 0) {
            mp.seekTo(startPosition);
        }
        if (startWhenPrepared) {
            mp.start();
            event(EVENT_RENDER_START);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        furthest = Math.max(furthest, mp.getDuration());
        event(EVENT_PLAY_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Keeps the point played, which getCurrentPosition answers until the next start.
        if (prepared) {
            try {
                startPosition = getCurrentPosition();
            } catch (IllegalStateException e) {
                startPosition = furthest;
            }
        }
        prepared = false;
        preparing = false;
        error(what);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            event(EVENT_BUFFERING_START);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            event(EVENT_BUFFERING_END);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercentage = percent;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        event(EVENT_SEEK_COMPLETE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (player != null) {
            player.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
