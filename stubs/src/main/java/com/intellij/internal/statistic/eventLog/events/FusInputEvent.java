// Stand-in for the host platform's FusInputEvent (called members only).
package com.intellij.internal.statistic.eventLog.events;

import java.awt.event.ActionEvent;

/** An input event as the usage statistics record it: the event's place. */
public class FusInputEvent {
  private final String place;

  public FusInputEvent(String place) {
    this.place = place;
  }

  /** The input event of an action event, or null without one. */
  public static FusInputEvent from(ActionEvent event) {
    return event == null ? null : new FusInputEvent(event.getActionCommand());
  }
}
