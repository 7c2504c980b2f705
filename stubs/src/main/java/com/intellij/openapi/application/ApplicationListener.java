// Stand-in for the host platform's ApplicationListener: told when write actions start and finish.
package com.intellij.openapi.application;

public interface ApplicationListener extends java.util.EventListener {
  default void beforeWriteActionStart(Object action) { }

  default void writeActionStarted(Object action) { }

  default void writeActionFinished(Object action) { }
}
