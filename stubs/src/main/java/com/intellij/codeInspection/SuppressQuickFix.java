// Stand-in for the host platform's SuppressQuickFix: a fix that turns an inspection off for an element.
package com.intellij.codeInspection;

/**
 * This declares none of the platform's own methods, such as isAvailable.
 */
public interface SuppressQuickFix extends LocalQuickFix {
}
