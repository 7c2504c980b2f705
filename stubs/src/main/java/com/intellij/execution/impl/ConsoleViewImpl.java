// Stand-in for the host platform's ConsoleViewImpl.
package com.intellij.execution.impl;

public class ConsoleViewImpl {
}
