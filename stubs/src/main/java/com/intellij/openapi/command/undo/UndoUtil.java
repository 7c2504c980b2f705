// Stand-in for the host platform's UndoUtil.
package com.intellij.openapi.command.undo;

public class UndoUtil {
}
