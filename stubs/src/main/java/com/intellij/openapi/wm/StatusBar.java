// Stand-in for the host platform's StatusBar: the status bar of a project frame.
package com.intellij.openapi.wm;

public class StatusBar {
  private volatile String info;

  public void setInfo(String text) { info = text; }

  public String getInfo() { return info; }
}
