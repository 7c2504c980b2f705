// Stand-in for the host platform's FileTemplate.
package com.intellij.ide.fileTemplates;

public interface FileTemplate {
}
