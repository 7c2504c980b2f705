// Stand-in for the host platform's FileTemplateManager.
package com.intellij.ide.fileTemplates;

public abstract class FileTemplateManager {
}
