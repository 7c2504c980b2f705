// Stand-in for the host platform's Logger: warnings and errors go to standard error, debug output is off.
package com.intellij.openapi.diagnostic;

public class Logger {
  private final String category;

  protected Logger(String category) { this.category = category; }

  public static Logger getInstance(String category) { return new Logger(category); }

  public static Logger getInstance(Class<?> cl) { return new Logger("#" + cl.getName()); }

  /**
   * Debug and trace are always off in this stub, so their messages are dropped; the platform's
   * Logger can turn them on per category.
   */
  public boolean isDebugEnabled() { return false; }

  public boolean isTraceEnabled() { return false; }

  public void debug(String message) { }

  public void debug(Throwable t) { }

  public void debug(String message, Throwable t) { }

  public void debug(String message, Object... details) { }

  public void trace(String message) { }

  public void trace(Throwable t) { }

  public void info(String message) { print("INFO", message, null); }

  public void info(String message, Throwable t) { print("INFO", message, t); }

  public void info(Throwable t) { print("INFO", null, t); }

  public void warn(String message) { print("WARN", message, null); }

  public void warn(Throwable t) { print("WARN", null, t); }

  public void warn(String message, Throwable t) { print("WARN", message, t); }

  /** Logs the message with the failure's message as a warning, its stack trace only when debug output is on. */
  public void warnWithDebug(String message, Throwable t) {
    warn(message + ": " + t);
    if (isDebugEnabled()) debug(t);
  }

  public void error(String message) { print("ERROR", message, null); }

  public void error(Throwable t) { print("ERROR", null, t); }

  public void error(String message, Throwable t) { print("ERROR", message, t); }

  public void error(String message, Attachment... attachments) {
    StringBuilder text = new StringBuilder(message);
    for (Attachment attachment : attachments) text.append('\n').append(attachment);
    print("ERROR", text.toString(), null);
  }

  public void error(String message, String... details) { print("ERROR", message + " " + String.join(" ", details), null); }

  public void error(String message, Throwable t, String... details) { print("ERROR", message + " " + String.join(" ", details), t); }

  private void print(String level, String message, Throwable t) {
    System.err.println(level + " [" + category + "] " + (message != null ? message : t));
    if (t != null && !"INFO".equals(level)) t.printStackTrace();
  }

  /** Logs an error with the message when the value is false, and returns the value. */
  public boolean assertTrue(boolean value, String message) {
    if (!value) error(message);
    return value;
  }

  public boolean assertTrue(boolean value) { return assertTrue(value, "Assertion failed"); }

  /** Logs an error when the condition does not hold; returns the condition. */
  public boolean assertTrue(boolean value, Object message) {
    if (!value) error("Assertion failed: " + message);
    return value;
  }
}
