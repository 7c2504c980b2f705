/*
 * Declares the callback and message bus topic for entity-added events; subscribe connects a
 * listener to the project's bus, and the connection is disposed together with the project's
 * ParentDisposable instance.
 */
package com.intellij.jpa.jpb.model.backend.events;

import com.intellij.jpa.jpb.model.core.ParentDisposable;
import com.intellij.openapi.project.Project;
import com.intellij.util.messages.Topic;

public interface EntityAddedListener {
    Topic<EntityAddedListener> TOPIC = Topic.create("Entity added listener", EntityAddedListener.class);

    void onEntityAdded(EntityAddedEvent event);

    static void subscribe(Project project, EntityAddedListener listener) {
        project.getMessageBus().connect(ParentDisposable.getInstance(project)).subscribe(TOPIC, listener);
    }
}
