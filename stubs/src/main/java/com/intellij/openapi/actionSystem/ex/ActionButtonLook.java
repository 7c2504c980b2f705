// Stand-in for the host platform's ActionButtonLook.
package com.intellij.openapi.actionSystem.ex;

public class ActionButtonLook {
}
