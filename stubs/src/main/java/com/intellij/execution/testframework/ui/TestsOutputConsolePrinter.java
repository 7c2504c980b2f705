// Stand-in for the host platform's TestsOutputConsolePrinter: prints the output of the selected test to the console.
package com.intellij.execution.testframework.ui;

import com.intellij.execution.testframework.AbstractTestProxy;
import com.intellij.execution.testframework.TestConsoleProperties;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ConsoleViewContentType;

public class TestsOutputConsolePrinter {
  private final ConsoleView console;
  private final TestConsoleProperties properties;

  public TestsOutputConsolePrinter(ConsoleView console, TestConsoleProperties properties, AbstractTestProxy unboundOutputRoot) {
    this.console = console;
    this.properties = properties;
  }

  public void print(String text, ConsoleViewContentType contentType) { console.print(text, contentType); }

  public TestConsoleProperties getProperties() { return properties; }
}
