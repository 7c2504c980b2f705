// Stand-in for the host platform's JBTerminalSystemSettingsProviderBase: the settings of a terminal.
package com.intellij.terminal;

public class JBTerminalSystemSettingsProviderBase {
}
