// Stand-in for the host platform's EventId2.
package com.intellij.internal.statistic.eventLog.events;

public class EventId2<T1, T2> {
  private final com.intellij.internal.statistic.eventLog.EventLogGroup myGroup;
  private final String myEventId;
  private final EventField<T1> myField1;
  private final EventField<T2> myField2;

  public EventId2(com.intellij.internal.statistic.eventLog.EventLogGroup group, String eventId, EventField<T1> field1, EventField<T2> field2) {
    myGroup = group;
    myEventId = eventId;
    myField1 = field1;
    myField2 = field2;
  }

  public void log(T1 value1, T2 value2) { myGroup.record(myEventId, myField1.with(value1), myField2.with(value2)); }
}
