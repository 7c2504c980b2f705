// Stand-in for the host platform's ExceptionUtil: helpers over throwables.
package com.intellij.util;

public final class ExceptionUtil {
  private ExceptionUtil() { }

  public static String getThrowableText(Throwable t) {
    java.io.StringWriter writer = new java.io.StringWriter();
    t.printStackTrace(new java.io.PrintWriter(writer));
    return writer.toString();
  }

  /** The innermost cause of the throwable (the throwable itself when it has none). */
  public static Throwable getRootCause(Throwable t) {
    while (t.getCause() != null && t.getCause() != t) t = t.getCause();
    return t;
  }

  /** The throwable's message, or the default message when it has none. */
  public static String getNonEmptyMessage(Throwable t, String defaultMessage) {
    String message = t.getMessage();
    return message == null || message.isBlank() ? defaultMessage : message;
  }
}
