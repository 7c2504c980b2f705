// Stand-in for the host platform's XDebuggerSettingManagerImpl: the debugger's general settings.
package com.intellij.xdebugger.impl.settings;

public class XDebuggerSettingManagerImpl {
  private static final XDebuggerSettingManagerImpl INSTANCE = new XDebuggerSettingManagerImpl();

  private final XDebuggerGeneralSettings generalSettings = new XDebuggerGeneralSettings();

  public static XDebuggerSettingManagerImpl getInstanceImpl() { return INSTANCE; }

  public XDebuggerGeneralSettings getGeneralSettings() { return generalSettings; }

  public static class XDebuggerGeneralSettings {
    private boolean showDebuggerOnBreakpoint = true;

    public boolean isShowDebuggerOnBreakpoint() { return showDebuggerOnBreakpoint; }

    public void setShowDebuggerOnBreakpoint(boolean show) { showDebuggerOnBreakpoint = show; }
  }
}
