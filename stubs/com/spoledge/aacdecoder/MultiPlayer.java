/*
 * Stand-in for the AAC decoder library's MultiPlayer, which no registry here serves. It reads the
 * Shoutcast/ICY stream for real in a thread and reports its metadata (StreamTitle and the rest) to
 * the callback; decoding the audio and playing it on the device are left out: the audio bytes are
 * read and dropped.
 */
package com.spoledge.aacdecoder;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiPlayer {

    private static final Pattern METADATA = Pattern.compile("(\\w+)='(.*?)';");

    private final PlayerCallback callback;
    private volatile boolean stopped;

    public MultiPlayer() {
        this( null);
    }

    public MultiPlayer( PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts reading the stream in a new thread and returns at once.
     */
    public void playAsync( final String url) {
        new Thread( new Runnable() {
            public void run() {
                try {
                    play( url);
                }
                catch (IOException e) {
                    if (!stopped && callback != null) callback.playerException( e);
                }
            }
        }, "MultiPlayer").start();
    }

    /**
     * Ends the reading thread at the stream's next block.
     */
    public void stop() {
        stopped = true;
    }

    private void play( String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL( url).openConnection();
        conn.setRequestProperty( "Icy-MetaData", "1");
        DataInputStream in = new DataInputStream( conn.getInputStream());
        int metaint = conn.getHeaderFieldInt( "icy-metaint", 0);
        if (callback != null) callback.playerStarted();

        byte[] audio = new byte[ Math.max( metaint, 4096)];
        while (!stopped) {
            if (metaint == 0) {
                if (in.read( audio) == -1) break;
                continue;
            }
            in.readFully( audio, 0, metaint);

            byte[] meta = new byte[ in.readUnsignedByte() * 16];
            in.readFully( meta);
            Matcher m = METADATA.matcher( new String( meta, "UTF-8"));
            while (m.find() && !stopped && callback != null) callback.playerMetadata( m.group( 1), m.group( 2));
        }
        // Unlike the library, which calls playerStopped when playing ends, nothing is reported
        // here when the stream ends or is stopped.
        in.close();
    }
}
