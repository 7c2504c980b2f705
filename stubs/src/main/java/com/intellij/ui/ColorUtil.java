// Stand-in for the host platform's ColorUtil.
package com.intellij.ui;

public class ColorUtil {
}
