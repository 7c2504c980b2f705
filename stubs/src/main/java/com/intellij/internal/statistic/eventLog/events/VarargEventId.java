// Stand-in for the host platform's VarargEventId: an event of a group with the fields it was registered with.
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.internal.statistic.beans.MetricEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VarargEventId {
  private final String myEventId;
  private final List<EventField<?>> myFields;

  private com.intellij.internal.statistic.eventLog.EventLogGroup myGroup;

  public VarargEventId(String eventId, List<EventField<?>> fields) {
    myEventId = eventId;
    myFields = fields;
  }

  public VarargEventId(com.intellij.internal.statistic.eventLog.EventLogGroup group, String eventId, List<EventField<?>> fields) {
    this(eventId, fields);
    myGroup = group;
  }

  /** Records the event with these values in its group; a value of a field the event does not have is refused. */
  public void log(EventPair<?>... pairs) {
    metric(List.of(pairs));
    if (myGroup != null) myGroup.record(myEventId, pairs);
  }

  public String getEventId() { return myEventId; }

  public MetricEvent metric(List<EventPair<?>> pairs) {
    Map<String, Object> data = new LinkedHashMap<>();
    for (EventPair<?> pair : pairs) {
      if (!myFields.contains(pair.getField())) throw new IllegalArgumentException(pair.getField().getName() + " is not a field of " + myEventId);
      data.put(pair.getField().getName(), pair.getData());
    }
    return new MetricEvent(myEventId, data);
  }
  /** Records the event with this list of values. */
  public void log(List<? extends EventPair<?>> pairs) { log(pairs.toArray(new EventPair<?>[0])); }
}
