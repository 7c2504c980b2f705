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

  /** The event with these values, as a metric for a usages collector. */
  public com.intellij.internal.statistic.beans.MetricEvent metric(T1 value1, T2 value2) {
    java.util.Map<String, Object> data = new java.util.LinkedHashMap<>();
    data.put(myField1.getName(), myField1.with(value1).getData());
    data.put(myField2.getName(), myField2.with(value2).getData());
    return new com.intellij.internal.statistic.beans.MetricEvent(myEventId, data);
  }

  public void log(T1 value1, T2 value2) { myGroup.record(myEventId, myField1.with(value1), myField2.with(value2)); }
}
