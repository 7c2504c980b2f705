package com.intellij.javaee.util;

/** Where a server admin reports what happens while it talks to the server. */
public interface ILogger {
  void debug(String message);

  /**
   * debugEx and errorEx take the exception instead of a text message.
   */
  void debugEx(Exception e);

  void info(String message);

  void error(String message);

  void errorEx(Exception e);
}
