// Stand-in for the host platform's WelcomeFrame: the window shown when no project is open. The stand-in host always
// has its project open, so it never shows one.
package com.intellij.openapi.wm.impl.welcomeScreen;

public class WelcomeFrame {
  public static void showIfNoProjectOpened() { }
}
