// Stand-in for the host platform's ExceptionUtil: helpers over throwables.
package com.intellij.util;

public final class ExceptionUtil {
  private ExceptionUtil() { }

  public static String getThrowableText(Throwable t) {
    java.io.StringWriter writer = new java.io.StringWriter();
    t.printStackTrace(new java.io.PrintWriter(writer));
    return writer.toString();
  }
}
