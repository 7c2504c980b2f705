// Stand-in for the host platform's ActionContext: the project, file and caret an action is invoked at.
package com.intellij.modcommand;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public record ActionContext(Project project, PsiFile file, int offset) {
}
