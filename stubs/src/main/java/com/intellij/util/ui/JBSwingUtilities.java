// Stand-in for the host platform's JBSwingUtilities (called members only).
package com.intellij.util.ui;

public class JBSwingUtilities {
}
