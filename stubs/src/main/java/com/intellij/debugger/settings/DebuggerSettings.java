// Stand-in for the host platform's DebuggerSettings: the suspend policies of breakpoints and requests.
package com.intellij.debugger.settings;

public class DebuggerSettings {
  public static final String SUSPEND_NONE = "SuspendNone";
}
