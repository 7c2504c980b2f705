// Stand-in for the host platform's LafManager (called members only).
package com.intellij.ide.ui;

public class LafManager {
}
