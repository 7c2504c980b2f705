// Stand-in for the host platform's ColorSettingsPage: a settings page of a language's colours.
package com.intellij.openapi.options.colors;

public interface ColorSettingsPage {
  String getDisplayName();
}
