// Stand-in for the host platform's CreateFileFromTemplateAction.
package com.intellij.ide.actions;

public class CreateFileFromTemplateAction {
}
