// Stand-in for the host platform's EventLogGroup.
package com.intellij.internal.statistic.eventLog;
import java.util.List;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.intellij.internal.statistic.eventLog.events.EventField;

public class EventLogGroup {
  private final String myId;
  private final int myVersion;

  public EventLogGroup(String id, int version) {
    myId = id;
    myVersion = version;
  }

  public String getId() { return myId; }

  public int getVersion() { return myVersion; }

  private final java.util.List<com.intellij.internal.statistic.beans.MetricEvent> myLogged = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** The events logged in this group, in order: the stand-in host sends them nowhere. */
  public java.util.List<com.intellij.internal.statistic.beans.MetricEvent> getLoggedEvents() { return myLogged; }

  public void record(String eventId, com.intellij.internal.statistic.eventLog.events.EventPair<?>... pairs) {
    java.util.Map<String, Object> data = new java.util.LinkedHashMap<>();
    for (com.intellij.internal.statistic.eventLog.events.EventPair<?> pair : pairs) data.put(pair.getField().getName(), pair.getData());
    myLogged.add(new com.intellij.internal.statistic.beans.MetricEvent(eventId, data));
  }

  public <T> com.intellij.internal.statistic.eventLog.events.EventId1<T> registerEvent(String eventId, com.intellij.internal.statistic.eventLog.events.EventField<T> field) {
    return new com.intellij.internal.statistic.eventLog.events.EventId1<>(this, eventId, field);
  }

  public <T1, T2> com.intellij.internal.statistic.eventLog.events.EventId2<T1, T2> registerEvent(
    String eventId, com.intellij.internal.statistic.eventLog.events.EventField<T1> field1, com.intellij.internal.statistic.eventLog.events.EventField<T2> field2) {
    return new com.intellij.internal.statistic.eventLog.events.EventId2<>(this, eventId, field1, field2);
  }

  public <T1, T2, T3> com.intellij.internal.statistic.eventLog.events.EventId3<T1, T2, T3> registerEvent(
    String eventId, com.intellij.internal.statistic.eventLog.events.EventField<T1> field1, com.intellij.internal.statistic.eventLog.events.EventField<T2> field2,
    com.intellij.internal.statistic.eventLog.events.EventField<T3> field3) {
    return new com.intellij.internal.statistic.eventLog.events.EventId3<>(this, eventId, field1, field2, field3);
  }

  public VarargEventId registerVarargEvent(String eventId, EventField<?>... fields) { return new VarargEventId(this, eventId, List.of(fields)); }

  public com.intellij.internal.statistic.eventLog.events.EventId registerEvent(String eventId) {
    return new com.intellij.internal.statistic.eventLog.events.EventId(this, eventId);
  }
}
