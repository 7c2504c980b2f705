// Stand-in for the host platform's FeatureUsageTracker: counts how often each feature was used.
package com.intellij.featureStatistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeatureUsageTracker {
  private static final FeatureUsageTracker INSTANCE = new FeatureUsageTracker();
  private final Map<String, Integer> usages = new ConcurrentHashMap<>();

  public static FeatureUsageTracker getInstance() { return INSTANCE; }

  public void triggerFeatureUsed(String featureId) { usages.merge(featureId, 1, Integer::sum); }
}
