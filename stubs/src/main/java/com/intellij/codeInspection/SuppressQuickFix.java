// Stand-in for the host platform's SuppressQuickFix.
package com.intellij.codeInspection;

public interface SuppressQuickFix {
}
