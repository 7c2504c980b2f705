// Stand-in for the host platform's HelpManager: help topics are reported, as the stand-in host has no help.
package com.intellij.openapi.help;

public class HelpManager {
  private static final HelpManager INSTANCE = new HelpManager();

  public static HelpManager getInstance() { return INSTANCE; }

  public void invokeHelp(String id) { System.err.println("Help topic: " + id); }
}
