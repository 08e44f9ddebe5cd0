/*
 * Delivers tagged messages to the listeners of one app-wide instance, calling them in the order
 * they were added.
 */
package com.example.rcplatform.myapplication.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small message bus between the module's screens. A listener returning true stops delivery.
 */
public class MessageDeliverHelper {
    private static final MessageDeliverHelper instance = new MessageDeliverHelper();
    /**
     * Copy-on-write lets a listener add or remove listeners during messageGo without breaking the
     * loop, which keeps walking the list as it was when delivery began.
     */
    private final List<OnMessageListener> listeners = new CopyOnWriteArrayList<>();

    public enum LabelTag {
        FILTER_DOWNLOAD, FILTER_SELECT
    }

    public interface OnMessageListener {
        boolean onMessage(LabelTag labelTag, Object msg);
    }

    public static MessageDeliverHelper getInstance() {
        return instance;
    }

    public void addListener(OnMessageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnMessageListener listener) {
        listeners.remove(listener);
    }

    public void messageGo(LabelTag labelTag, Object msg) {
        for (OnMessageListener listener : listeners) {
            // Listeners after the one returning true never see the message.
            if (listener.onMessage(labelTag, msg)) {
                return;
            }
        }
    }
}
