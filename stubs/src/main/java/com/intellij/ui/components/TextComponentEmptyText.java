// Stand-in for the host platform's TextComponentEmptyText.
package com.intellij.ui.components;

public class TextComponentEmptyText {
}
