// Stand-in for the host platform's LogConsole: the console of one log file shown with a run.
package com.intellij.diagnostic.logging;

public class LogConsole {
  private final String title;

  public LogConsole(String title) { this.title = title; }

  public String getTitle() { return title; }
}
