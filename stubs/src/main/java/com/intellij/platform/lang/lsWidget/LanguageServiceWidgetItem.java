// Stand-in for the host platform's LanguageServiceWidgetItem: one item of the language services status-bar widget.
package com.intellij.platform.lang.lsWidget;

public abstract class LanguageServiceWidgetItem {
}
