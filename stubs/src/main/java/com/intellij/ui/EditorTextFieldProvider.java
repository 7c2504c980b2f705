// Stand-in for the host platform's EditorTextFieldProvider.
package com.intellij.ui;

public class EditorTextFieldProvider {
}
