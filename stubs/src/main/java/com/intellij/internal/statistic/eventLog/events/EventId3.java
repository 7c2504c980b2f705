// Stand-in for the host platform's EventId3: an event of a group with three fields.
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.internal.statistic.eventLog.EventLogGroup;

public class EventId3<T1, T2, T3> {
  private final EventLogGroup myGroup;
  private final String myEventId;
  private final EventField<T1> myField1;
  private final EventField<T2> myField2;
  private final EventField<T3> myField3;

  public EventId3(EventLogGroup group, String eventId, EventField<T1> field1, EventField<T2> field2, EventField<T3> field3) {
    myGroup = group;
    myEventId = eventId;
    myField1 = field1;
    myField2 = field2;
    myField3 = field3;
  }

  public void log(T1 value1, T2 value2, T3 value3) { myGroup.record(myEventId, myField1.with(value1), myField2.with(value2), myField3.with(value3)); }
}
