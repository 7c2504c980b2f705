/*
 * Wraps an added Entity and broadcasts it synchronously, through post, to every
 * EntityAddedListener subscribed to the EntityAddedListener.TOPIC on the given message bus.
 */
package com.intellij.jpa.jpb.model.backend.events;

import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.util.messages.MessageBus;

public class EntityAddedEvent {
    private Entity entity;

    public EntityAddedEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public void post(MessageBus messageBus) {
        messageBus.syncPublisher(EntityAddedListener.TOPIC).onEntityAdded(this);
    }
}
