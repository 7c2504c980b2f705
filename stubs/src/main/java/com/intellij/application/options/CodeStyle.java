// Stand-in for the host platform's CodeStyle.
package com.intellij.application.options;

public final class CodeStyle {
}
