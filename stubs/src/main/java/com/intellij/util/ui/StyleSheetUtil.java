// Stand-in for the host platform's StyleSheetUtil (called members only).
package com.intellij.util.ui;

public class StyleSheetUtil {
}
