// Stand-in for the host platform's EditorColors.
package com.intellij.openapi.editor.colors;

public class EditorColors {
}
