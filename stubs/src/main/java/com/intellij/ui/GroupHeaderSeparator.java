// Stand-in for the host platform's GroupHeaderSeparator (called members only).
package com.intellij.ui;

public class GroupHeaderSeparator {
}
