// Stand-in for the host platform's CreateFromTemplateHandler.
package com.intellij.ide.fileTemplates;

public interface CreateFromTemplateHandler {
}
