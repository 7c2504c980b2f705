// Stand-in for the host platform's BrowserSpecificSettings: settings of one browser, such as its environment.
package com.intellij.ide.browsers;

import java.util.LinkedHashMap;
import java.util.Map;

public class BrowserSpecificSettings {
  private final Map<String, String> environmentVariables = new LinkedHashMap<>();

  public Map<String, String> getEnvironmentVariables() { return environmentVariables; }
}
