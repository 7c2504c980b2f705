package com.intellij.ide.Z.m;

import java.util.function.Consumer;

/** The consumer and the work that i.scheduleConsumer hands on (through a hidden id). */
class E {
  private final Consumer consumer;
  private final Runnable runnable;

  /**
   * Both are stored as given; neither is run in this class.
   */
  E(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }
}
