// Stand-in for the host platform's FileTemplateUtil.
package com.intellij.ide.fileTemplates;

public class FileTemplateUtil {

  /** Creates a file from the template; the stand-in host has no file templates. */
  public static com.intellij.psi.PsiElement createFromTemplate(FileTemplate template, String fileName, java.util.Properties props, com.intellij.psi.PsiDirectory directory) throws Exception {
    throw new UnsupportedOperationException("the stand-in host has no file templates");
  }
}
