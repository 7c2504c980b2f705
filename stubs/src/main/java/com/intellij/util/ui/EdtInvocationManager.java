// Stand-in for the host platform's EdtInvocationManager (called members only).
package com.intellij.util.ui;

public class EdtInvocationManager {
}
