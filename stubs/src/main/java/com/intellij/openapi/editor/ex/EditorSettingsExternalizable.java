// Stand-in for the host platform's EditorSettingsExternalizable.
package com.intellij.openapi.editor.ex;

public class EditorSettingsExternalizable {
}
