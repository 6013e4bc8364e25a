package com.bribelor.ttqg.base.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.bribelor.common.log.Logger;

/**
 * Plays short tones from the app's assets on the notification stream, so the system's
 * notification volume and silent mode apply.
 */
public class SystemTonePlayer {

    private static SystemTonePlayer instance;

    private Context context;

    private SystemTonePlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SystemTonePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SystemTonePlayer(context);
        }
        return instance;
    }

    /**
     * Starts the asset and returns at once; each call gets its own player, released when done.
     */
    public void play(String assetName) {
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(assetName);
            try {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                fd.close();
            }
            player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            player.release();
            Logger.logError(e);
        }
    }
}
