// Stand-in for the host platform's FileIndentOptionsProvider.
package com.intellij.psi.codeStyle;

public class FileIndentOptionsProvider {
}
