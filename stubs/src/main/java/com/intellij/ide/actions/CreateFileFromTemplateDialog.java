// Stand-in for the host platform's CreateFileFromTemplateDialog.
package com.intellij.ide.actions;

public class CreateFileFromTemplateDialog {
}
