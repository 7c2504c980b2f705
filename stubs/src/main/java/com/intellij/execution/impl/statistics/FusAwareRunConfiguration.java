// Stand-in for the host platform's FusAwareRunConfiguration: a run configuration that adds usage-statistics data.
package com.intellij.execution.impl.statistics;

import com.intellij.internal.statistic.eventLog.events.EventPair;
import java.util.List;

public interface FusAwareRunConfiguration {
  List<EventPair<?>> getAdditionalUsageData();
}
