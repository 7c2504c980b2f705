// Stand-in for the host platform's JBPopup.
package com.intellij.openapi.ui.popup;

public interface JBPopup {
}
