// Stand-in for the host platform's TerminalExecutionConsole.
package com.intellij.terminal;

public class TerminalExecutionConsole {
}
