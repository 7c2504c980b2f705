// Stand-in for the host's Go template plug-in's GoTemplateFile: a template file.
package com.goide.template.psi;

public interface GoTemplateFile extends com.intellij.psi.PsiFile {
}
