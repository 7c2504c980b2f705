// Stand-in for the host platform's XDebuggerSettingsManager: the debugger's data view settings.
package com.intellij.xdebugger.settings;

public class XDebuggerSettingsManager {
  private static final XDebuggerSettingsManager INSTANCE = new XDebuggerSettingsManager();

  private final DataViewSettings dataViewSettings = new DataViewSettings();

  public static XDebuggerSettingsManager getInstance() { return INSTANCE; }

  public DataViewSettings getDataViewSettings() { return dataViewSettings; }

  public static class DataViewSettings {
    private int valueLookupDelay = 700;

    /** How long the pointer rests on a value before its hint shows, in milliseconds. */
    public int getValueLookupDelay() { return valueLookupDelay; }
  }
}
