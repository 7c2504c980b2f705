// Stand-in for the host platform's BuildViewSettingsProvider: how a console shown in a build view wants to be shown.
package com.intellij.build;

public interface BuildViewSettingsProvider {
  /** Whether the build view hides its tree of events and shows only this console. */
  boolean isExecutionViewHidden();
}
