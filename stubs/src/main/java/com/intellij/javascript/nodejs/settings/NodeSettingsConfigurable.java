// Stand-in for the JavaScript plug-in's Node.js settings page.
package com.intellij.javascript.nodejs.settings;

import com.intellij.openapi.options.Configurable;

public class NodeSettingsConfigurable implements Configurable {
  @Override
  public String getDisplayName() { return "Node.js"; }
}
