// Stand-in for the host platform's EditorCustomization.
package com.intellij.ui;

public interface EditorCustomization {
}
