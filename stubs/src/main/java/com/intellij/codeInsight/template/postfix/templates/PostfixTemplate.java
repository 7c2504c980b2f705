// Stand-in for the host platform's PostfixTemplate: a template applied by typing its key after an expression.
package com.intellij.codeInsight.template.postfix.templates;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;

public abstract class PostfixTemplate {
  private final String id;
  private final String presentableName;
  private final String example;
  private final PostfixTemplateProvider provider;

  protected PostfixTemplate(String id, String presentableName, String example, PostfixTemplateProvider provider) {
    this.id = id;
    this.presentableName = presentableName;
    this.example = example;
    this.provider = provider;
  }

  public String getId() { return id; }

  public String getPresentableName() { return presentableName; }

  public String getKey() { return "." + presentableName; }

  public String getExample() { return example; }

  public PostfixTemplateProvider getProvider() { return provider; }

  public abstract boolean isApplicable(PsiElement context, Document copyDocument, int newOffset);

  public abstract void expand(PsiElement context, Editor editor);

  public boolean startInWriteAction() { return true; }

  public boolean isEditable() { return true; }
}
