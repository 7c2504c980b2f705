// Stand-in for the host platform's ClosableByLeftArrow: a popup step that the left arrow key closes.
package com.intellij.ui.popup;

public interface ClosableByLeftArrow { }
