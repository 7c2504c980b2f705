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

  /**
   * Delivers synchronously: every subscriber's onEntityAdded runs on this thread before post
   * returns.
   */
  public void post(MessageBus messageBus) {
    messageBus.<EntityAddedListener>syncPublisher(EntityAddedListener.TOPIC).onEntityAdded(this);
  }
}
