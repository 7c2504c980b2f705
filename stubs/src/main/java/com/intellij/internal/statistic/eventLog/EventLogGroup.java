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

  public VarargEventId registerVarargEvent(String eventId, EventField<?>... fields) { return new VarargEventId(eventId, List.of(fields)); }
}
