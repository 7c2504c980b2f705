// Stand-in for the terminal plug-in's TerminalTabState.
package org.jetbrains.plugins.terminal;

public class TerminalTabState {
  public String myTabName;
  public String myWorkingDirectory;
}
