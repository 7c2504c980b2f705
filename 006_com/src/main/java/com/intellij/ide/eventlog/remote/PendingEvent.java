package com.intellij.ide.eventlog.remote;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** A usage event waiting to be logged: its group, dialog item, text and input event. */
public class PendingEvent {
  private final SessionHandle session;
  private final ConfigFlags group;
  private final long key;
  private final DialogModelItem item;
  private final String text;
  private final FusInputEvent inputEvent;

  /**
   * All fields are final and kept as given, so an event's group, item, text and input event cannot
   * change afterwards.
   */
  public PendingEvent(SessionHandle session, ConfigFlags group, long key, DialogModelItem item, String text, FusInputEvent inputEvent) {
    this.session = session;
    this.group = group;
    this.key = key;
    this.item = item;
    this.text = text;
    this.inputEvent = inputEvent;
  }
}
