// Stand-in for the host platform's CounterUsagesCollector.
package com.intellij.internal.statistic.service.fus.collectors;

public class CounterUsagesCollector {
  /** The group of the events this collector counts. */
  public com.intellij.internal.statistic.eventLog.EventLogGroup getGroup() { return null; }
}
