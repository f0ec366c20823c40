package com.belbefen.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按通知名称分发数据更新，监听者总在主线程收到通知
 */
public class EventBus {

    public interface SubscriberChangeListener {
        public void onSubscriberDataChanged(Object notificationName, Object notificateContent);
    }

    private static EventBus instance;

    private final Map<Object, List<SubscriberChangeListener>> subscribers = new HashMap<Object, List<SubscriberChangeListener>>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public synchronized void subscribes(SubscriberChangeListener listener, Object notificationName) {
        List<SubscriberChangeListener> listeners = subscribers.get(notificationName);
        if (listeners == null) {
            listeners = new ArrayList<SubscriberChangeListener>();
            subscribers.put(notificationName, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unSubscribes(SubscriberChangeListener listener, Object notificationName) {
        List<SubscriberChangeListener> listeners = subscribers.get(notificationName);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void notifiDataUpdate(final Object notificationName, final Object notificateContent) {
        final List<SubscriberChangeListener> listeners;
        synchronized (this) {
            List<SubscriberChangeListener> current = subscribers.get(notificationName);
            if (current == null || current.isEmpty()) {
                return;
            }
            listeners = new ArrayList<SubscriberChangeListener>(current);
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (SubscriberChangeListener listener : listeners) {
                    listener.onSubscriberDataChanged(notificationName, notificateContent);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }
}
