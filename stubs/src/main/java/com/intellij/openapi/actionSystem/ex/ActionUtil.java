// Stand-in for the host platform's ActionUtil.
package com.intellij.openapi.actionSystem.ex;

public class ActionUtil {
}
