// Stand-in for the host platform's MetricEvent.
package com.intellij.internal.statistic.beans;
import java.util.Objects;
import java.util.Map;

public class MetricEvent {
  private final String myEventId;
  private final Map<String, Object> myData;

  public MetricEvent(String eventId, Map<String, Object> data) {
    myEventId = eventId;
    myData = data;
  }

  public String getEventId() { return myEventId; }

  public Map<String, Object> getData() { return myData; }

  @Override
  public boolean equals(Object o) { return o instanceof MetricEvent e && myEventId.equals(e.myEventId) && myData.equals(e.myData); }

  @Override
  public int hashCode() { return Objects.hash(myEventId, myData); }

  @Override
  public String toString() { return myEventId + myData; }
}
