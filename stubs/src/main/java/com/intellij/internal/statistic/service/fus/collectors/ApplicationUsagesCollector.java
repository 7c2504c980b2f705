// Stand-in for the host platform's ApplicationUsagesCollector.
package com.intellij.internal.statistic.service.fus.collectors;
import java.util.Set;
import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.internal.statistic.beans.MetricEvent;

public abstract class ApplicationUsagesCollector {
  public abstract EventLogGroup getGroup();

  public Set<MetricEvent> getMetrics() { return Set.of(); }
}
