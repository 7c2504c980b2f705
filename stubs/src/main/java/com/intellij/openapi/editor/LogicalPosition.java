// Stand-in for the host platform's LogicalPosition.
package com.intellij.openapi.editor;

public class LogicalPosition {
}
