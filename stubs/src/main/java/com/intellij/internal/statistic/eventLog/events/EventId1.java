// Stand-in for the host platform's EventId1.
package com.intellij.internal.statistic.eventLog.events;

public class EventId1<T> {
  private final com.intellij.internal.statistic.eventLog.EventLogGroup myGroup;
  private final String myEventId;
  private final EventField<T> myField;

  public EventId1(com.intellij.internal.statistic.eventLog.EventLogGroup group, String eventId, EventField<T> field) {
    myGroup = group;
    myEventId = eventId;
    myField = field;
  }

  public void log(T value) { myGroup.record(myEventId, myField.with(value)); }

  /** Logs for the project; the stand-in host keeps one log for all projects. */
  public void log(com.intellij.openapi.project.Project project, T value) { log(value); }
}
