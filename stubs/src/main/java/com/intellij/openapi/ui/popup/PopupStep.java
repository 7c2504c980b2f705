// Stand-in for the host platform's PopupStep.
package com.intellij.openapi.ui.popup;

public interface PopupStep {
}
