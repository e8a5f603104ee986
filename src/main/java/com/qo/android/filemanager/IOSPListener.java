package com.qo.android.filemanager;

/**
 * Receives the device's context probe events (a touch position) from ContextProbeReceiver.
 */
public interface IOSPListener {

    void onOSPEvent(int x, int y);

    /** Sends the open file's path out as the context update broadcast. */
    void sendBroadcast(String path);
}
