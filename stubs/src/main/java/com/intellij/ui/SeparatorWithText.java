// Stand-in for the host platform's SeparatorWithText (called members only).
package com.intellij.ui;

public class SeparatorWithText {
}
