// Stand-in for libVLC's MediaPlayer (a device engine): reads the media at its play rate on a worker thread and reports the engine's events on the main thread.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MediaPlayer {

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /** Bytes per second assumed for media that do not tell their rate (128 kbit/s). */
    private static final int DEFAULT_BYTE_RATE = 16000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private EventListener mListener;
    private Media mMedia;
    private volatile Playback mPlayback;
    private volatile long mTime;
    private volatile long mLength;

    /**
     * The LibVLC instance is ignored in this stub, unlike libVLC, whose MediaPlayer is created on
     * that instance's native engine.
     */
    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public void setMedia(Media media) {
        end(mPlayback);
        mMedia = media;
        mTime = 0;
        mLength = 0;
    }

    public void play() {
        Playback playback = mPlayback;
        if (playback != null && playback.mPaused) {
            playback.proceed();
            post(playback, Event.Playing);
        } else if ((playback == null || !playback.isAlive()) && mMedia != null) {
            // a media that ended or failed plays again from its start
            mPlayback = new Playback(mMedia);
            mPlayback.start();
        }
    }

    public void pause() {
        Playback playback = mPlayback;
        if (playback != null && !playback.mPaused) {
            playback.mPaused = true;
            post(playback, Event.Paused);
        }
    }

    public void stop() {
        Playback playback = mPlayback;
        if (playback != null) {
            end(playback);
            mTime = 0;
            if (mListener != null) {
                mListener.onEvent(new Event(Event.Stopped));
            }
        }
    }

    public void release() {
        end(mPlayback);
        mListener = null;
    }

    public long getTime() {
        return mTime;
    }

    /** Length in ms, 0 while unknown (live streams). */
    public long getLength() {
        return mLength;
    }

    public void setPosition(float position) {
        Playback playback = mPlayback;
        if (playback != null && mLength > 0) {
            playback.mSeekTime = (long) (position * mLength);
        }
    }

    /**
     * The volume argument is ignored and 0 is always returned, so the sound level never changes in
     * this stub, unlike libVLC, where setVolume sets the audio output volume.
     */
    public int setVolume(int volume) {
        return 0;
    }

    private void end(Playback playback) {
        if (playback != null) {
            playback.mEnded = true;
            playback.interrupt();
        }
        mPlayback = null;
    }

    private void post(final Playback playback, final int type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // events of a playback that was stopped or replaced are dropped
                if (playback == mPlayback && mListener != null) {
                    mListener.onEvent(new Event(type));
                }
            }
        });
    }

    private class Playback extends Thread {
        private final Media mPlaying;
        volatile boolean mPaused;
        volatile boolean mEnded;
        volatile long mSeekTime = -1;
        private int mByteRate = DEFAULT_BYTE_RATE;

        Playback(Media media) {
            mPlaying = media;
            setDaemon(true);
        }

        synchronized void proceed() {
            mPaused = false;
            notifyAll();
        }

        @Override
        public void run() {
            post(this, Event.Opening);
            DataInputStream in = null;
            try {
                in = open(0);
                post(this, Event.Playing);
                byte[] buffer = new byte[mByteRate / 10];
                long played = 0;
                while (!mEnded) {
                    synchronized (this) {
                        while (mPaused && !mEnded) {
                            wait();
                        }
                    }
                    if (mSeekTime >= 0) {
                        played = mSeekTime * mByteRate / 1000;
                        mSeekTime = -1;
                        in.close();
                        in = open(played);
                    }
                    // The bytes read here are only counted to pace time and position events and
                    // are never decoded or sent to an audio output, unlike libVLC, which renders
                    // the media's sound.
                    int count = in.read(buffer);
                    if (count < 0) {
                        break;
                    }
                    played += count;
                    mTime = played * 1000 / mByteRate;
                    post(this, Event.TimeChanged);
                    post(this, Event.PositionChanged);
                    Thread.sleep(count * 1000L / mByteRate);
                }
                post(this, Event.EndReached);
            } catch (IOException e) {
                post(this, Event.EncounteredError);
            } catch (InterruptedException e) {
                // stopped
            } finally {
                close(in);
            }
        }

        /** Opens the media, reads a WAVE header when there is one and skips to the given byte of the sound. */
        private DataInputStream open(long skip) throws IOException {
            URLConnection connection = new URL(mPlaying.mUri.toString()).openConnection();
            String userAgent = mPlaying.getOption("http-user-agent");
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
            in.mark(12);
            byte[] riff = new byte[12];
            in.readFully(riff);
            if (new String(riff, 0, 4, "US-ASCII").equals("RIFF")) {
                readWaveChunks(in);
            } else {
                in.reset();
            }
            for (long skipped = 1; skip > 0 && skipped > 0; skip -= skipped) {
                skipped = in.skip(skip);
            }
            return in;
        }

        private void readWaveChunks(DataInputStream in) throws IOException {
            byte[] id = new byte[4];
            while (true) {
                in.readFully(id);
                int size = Integer.reverseBytes(in.readInt());
                String chunk = new String(id, "US-ASCII");
                if (chunk.equals("data")) {
                    mLength = size * 1000L / mByteRate;
                    return;
                }
                if (chunk.equals("fmt ")) {
                    in.skipBytes(8);
                    mByteRate = Integer.reverseBytes(in.readInt());
                    in.skipBytes(size - 12);
                } else {
                    in.skipBytes(size);
                }
            }
        }

        private void close(InputStream in) {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // nothing to release
            }
        }
    }
}
