package com.belbefen.core.api;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/** A handler that keeps the what codes it receives, in order. */
public class RecordingHandler extends WZHttpHandler {
    public final List<Integer> codes = new ArrayList<Integer>();
    /**
     * Kept in step with codes, so the same index gives a message's what and obj.
     */
    public final List<Object> messages = new ArrayList<Object>();

    public RecordingHandler() {
        super(null);
    }

    @Override
    public void handleMessage(Message msg) {
        // Records instead of handling, so tests can check every code in order.
        codes.add(msg.what);
        messages.add(msg.obj);
    }
}
