/*
 * Stand-in for the AAC decoder library's player callback, which no registry here serves: it
 * declares what the MultiPlayer stand-in calls, with BroadcastService's signatures.
 */
package com.spoledge.aacdecoder;

public interface PlayerCallback {

    void playerStarted();

    String playerMetadata(String key, String value);

    void playerException(Throwable t);
}
