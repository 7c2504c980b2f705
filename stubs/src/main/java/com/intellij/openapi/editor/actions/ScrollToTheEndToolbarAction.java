// Stand-in for the host platform's ScrollToTheEndToolbarAction.
package com.intellij.openapi.editor.actions;

public class ScrollToTheEndToolbarAction {
}
