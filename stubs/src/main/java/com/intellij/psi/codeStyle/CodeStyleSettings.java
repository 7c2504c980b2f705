// Stand-in for the host platform's CodeStyleSettings.
package com.intellij.psi.codeStyle;

public class CodeStyleSettings {
}
