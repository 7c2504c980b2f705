// Stand-in for the host platform's AccessibleContextUtil (called members only).
package com.intellij.util.ui.accessibility;

public class AccessibleContextUtil {
}
