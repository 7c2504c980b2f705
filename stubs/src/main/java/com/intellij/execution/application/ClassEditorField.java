// Stand-in for the host platform's ClassEditorField: an editor text field for a class name, with completion of classes that
// the visibility checker lets through and a browser to choose one.
package com.intellij.execution.application;

import com.intellij.execution.ui.ClassBrowser;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaCodeFragment;
import com.intellij.psi.PsiElement;
import com.intellij.ui.EditorTextField;

public class ClassEditorField extends EditorTextField {
  private final JavaCodeFragment.VisibilityChecker visibilityChecker;
  private final ClassBrowser browser;
  private String placeholder;
  private boolean showPlaceholderWhenFocused;

  private ClassEditorField(Project project, JavaCodeFragment.VisibilityChecker visibilityChecker, ClassBrowser browser) {
    super(com.intellij.openapi.editor.EditorFactory.getInstance().createDocument(""), project, null);
    this.visibilityChecker = visibilityChecker;
    this.browser = browser;
  }

  public static ClassEditorField createClassField(Project project, PsiElement context, JavaCodeFragment.VisibilityChecker visibilityChecker,
                                                  ClassBrowser browser) {
    // The context is ignored and the document is plain, so there is no class completion here,
    // unlike the platform's field.
    return new ClassEditorField(project, visibilityChecker, browser);
  }

  public JavaCodeFragment.VisibilityChecker getVisibilityChecker() { return visibilityChecker; }

  public ClassBrowser getBrowser() { return browser; }

  public String getClassName() { return getText().trim(); }

  public void setClassName(String className) { setText(className == null ? "" : className); }

  public String getPlaceholder() { return placeholder; }

  public void setPlaceholder(String placeholder) { this.placeholder = placeholder; }

  public boolean isShowPlaceholderWhenFocused() { return showPlaceholderWhenFocused; }

  public void setShowPlaceholderWhenFocused(boolean show) { showPlaceholderWhenFocused = show; }
}
