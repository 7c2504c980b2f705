// Stand-in for the host platform's WSLCommandLineOptions.
package com.intellij.execution.wsl;

public class WSLCommandLineOptions {
}
