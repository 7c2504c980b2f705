// Stand-in for the host platform's ToggleUseSoftWrapsToolbarAction.
package com.intellij.openapi.editor.actions;

public class ToggleUseSoftWrapsToolbarAction {
}
