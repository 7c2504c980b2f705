// Stand-in for the host platform's EditorComboBox.
package com.intellij.ui;

public class EditorComboBox extends com.intellij.openapi.ui.ComboBox<String> {
}
