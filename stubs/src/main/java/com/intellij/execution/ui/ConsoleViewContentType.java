// Stand-in for the host platform's ConsoleViewContentType.
package com.intellij.execution.ui;

public class ConsoleViewContentType {
}
