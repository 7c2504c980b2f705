// Stand-in for the host platform's FileTemplateUtil.
package com.intellij.ide.fileTemplates;

public class FileTemplateUtil {
}
