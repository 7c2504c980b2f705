// Stand-in for the host platform's DetectionExcludesConfiguration: the frameworks and folders excluded from framework detection.
package com.intellij.framework.detection;

import com.intellij.framework.FrameworkType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DetectionExcludesConfiguration {
  private static final Key<DetectionExcludesConfiguration> KEY = Key.create("DetectionExcludesConfiguration");
  /** The excluded URLs, each with the ids of the framework types excluded there ("" for every type). */
  private final Map<String, Set<String>> excludedUrls = new ConcurrentHashMap<>();
  private final Set<String> excludedTypes = ConcurrentHashMap.newKeySet();

  public static synchronized DetectionExcludesConfiguration getInstance(Project project) {
    DetectionExcludesConfiguration configuration = project.getUserData(KEY);
    if (configuration == null) project.putUserData(KEY, configuration = new DetectionExcludesConfiguration());
    return configuration;
  }

  /** Excludes the folder from detection of the framework type, or of every type when it is null. */
  public void addExcludedUrl(String url, FrameworkType type) {
    excludedUrls.computeIfAbsent(url, __ -> ConcurrentHashMap.newKeySet()).add(type == null ? "" : type.getId());
  }

  /**
   * Always false here, as nothing fills excludedTypes; the platform's answers true for frameworks
   * excluded from detection.
   */
  public boolean isExcludedFromDetection(FrameworkType type) { return excludedTypes.contains(type.getId()); }
}
