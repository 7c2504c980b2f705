// Stand-in for the host platform's JBPopupListener.
package com.intellij.openapi.ui.popup;

public interface JBPopupListener {
}
