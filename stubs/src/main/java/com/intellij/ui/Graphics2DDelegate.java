// Stand-in for the host platform's Graphics2DDelegate (called members only).
package com.intellij.ui;

public class Graphics2DDelegate {
}
