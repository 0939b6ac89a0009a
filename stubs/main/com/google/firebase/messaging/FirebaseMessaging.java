// Stand-in for the Firebase Cloud Messaging class com.google.firebase.messaging.FirebaseMessaging,
// which is not served here: no server is contacted; a topic subscription succeeds at once and the
// topic is kept in memory.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final Application app;
    private final Set<String> topics = new LinkedHashSet<>();
    private boolean autoInitEnabled;

    private FirebaseMessaging(Application app) {
        this.app = app;
    }

    /** One instance per running Application, so a new Application starts with no topics. */
    public static synchronized FirebaseMessaging getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseMessaging(current);
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    /**
     * Any name is accepted at once, where the SDK rejects badly formed names and completes only
     * after the server answers.
     */
    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
