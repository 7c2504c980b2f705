// Stand-in for the host platform's ComponentManager: the service container of the application and of a project.
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.util.messages.MessageBus;

public interface ComponentManager extends UserDataHolder, Disposable, com.intellij.openapi.extensions.AreaInstance {
  <T> T getService(Class<T> serviceClass);

  /**
   * This creates the service if needed; the platform gives null for a service not yet created.
   */
  default <T> T getServiceIfCreated(Class<T> serviceClass) { return getService(serviceClass); }

  MessageBus getMessageBus();

  boolean isDisposed();

  @Override
  default void dispose() { }
}
