// Stand-in for the host platform's BaseListPopupStep.
package com.intellij.openapi.ui.popup.util;

public class BaseListPopupStep {
}
