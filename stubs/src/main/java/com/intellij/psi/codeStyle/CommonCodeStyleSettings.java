// Stand-in for the host platform's CommonCodeStyleSettings.
package com.intellij.psi.codeStyle;

public class CommonCodeStyleSettings {
}
