// Stand-in for the host platform's ActionButtonLook.
package com.intellij.openapi.actionSystem.ex;

public class ActionButtonLook {
  public static final ActionButtonLook SYSTEM_LOOK = new ActionButtonLook();
}
