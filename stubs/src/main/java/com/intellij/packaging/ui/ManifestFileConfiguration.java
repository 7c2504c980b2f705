// Stand-in for the host platform's ManifestFileConfiguration: the manifest of an artifact and its Class-Path.
package com.intellij.packaging.ui;

import java.util.ArrayList;
import java.util.List;

public class ManifestFileConfiguration {
  private final String manifestFilePath;
  private final List<String> classpath = new ArrayList<>();

  public ManifestFileConfiguration(String manifestFilePath) { this.manifestFilePath = manifestFilePath; }

  public String getManifestFilePath() { return manifestFilePath; }

  public List<String> getClasspath() { return classpath; }

  /** Adds the entries that are not there yet. */
  public void addToClasspath(List<String> entries) {
    for (String entry : entries) if (!classpath.contains(entry)) classpath.add(entry);
  }
}
