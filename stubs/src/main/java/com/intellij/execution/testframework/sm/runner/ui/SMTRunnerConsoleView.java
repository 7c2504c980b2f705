// Stand-in for the host platform's SMTRunnerConsoleView: the console of a test run, with its tests' output.
package com.intellij.execution.testframework.sm.runner.ui;

import com.intellij.execution.testframework.TestConsoleProperties;
import com.intellij.execution.testframework.ui.TestsOutputConsolePrinter;

public class SMTRunnerConsoleView extends com.intellij.execution.impl.ConsoleViewImpl {
  private final TestConsoleProperties properties;
  private final String splitterProperty;
  private TestsOutputConsolePrinter printer;

  public SMTRunnerConsoleView(TestConsoleProperties consoleProperties, String splitterProperty) {
    super(consoleProperties.getProject(), true);
    this.properties = consoleProperties;
    this.splitterProperty = splitterProperty;
  }

  public TestConsoleProperties getProperties() { return properties; }

  /** Prints to this console. */
  public TestsOutputConsolePrinter getPrinter() {
    if (printer == null) printer = new TestsOutputConsolePrinter(this, properties, null);
    return printer;
  }
}
