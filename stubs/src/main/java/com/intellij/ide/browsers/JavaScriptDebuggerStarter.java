// Stand-in for the host platform's JavaScriptDebuggerStarter: starts the JavaScript debugger for a run; none is installed in the stand-in host.
package com.intellij.ide.browsers;

public interface JavaScriptDebuggerStarter<RC, U> {
  void start(String url, RC configuration, U userData, WebBrowser browser);

  final class Util {
    private Util() { }

    /** The starter for this configuration, or null when no JavaScript debugger is installed. */
    public static <RC, U> JavaScriptDebuggerStarter<RC, U> get(RC configuration) { return null; }
  }
}
