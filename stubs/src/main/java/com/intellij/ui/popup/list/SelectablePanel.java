// Stand-in for the host platform's SelectablePanel (called members only).
package com.intellij.ui.popup.list;

public class SelectablePanel {
}
