// Stand-in for the host platform's ClassEditorField: a text field for a class name, with completion of classes that the
// visibility checker lets through and a browser to choose one.
package com.intellij.execution.application;

import com.intellij.execution.ui.ClassBrowser;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaCodeFragment;
import com.intellij.psi.PsiElement;

import javax.swing.JTextField;

public class ClassEditorField extends JTextField {
  private final Project project;
  private final JavaCodeFragment.VisibilityChecker visibilityChecker;
  private final ClassBrowser browser;
  private String placeholder;
  private boolean showPlaceholderWhenFocused;

  private ClassEditorField(Project project, JavaCodeFragment.VisibilityChecker visibilityChecker, ClassBrowser browser) {
    this.project = project;
    this.visibilityChecker = visibilityChecker;
    this.browser = browser;
  }

  public static ClassEditorField createClassField(Project project, PsiElement context, JavaCodeFragment.VisibilityChecker visibilityChecker,
                                                  ClassBrowser browser) {
    return new ClassEditorField(project, visibilityChecker, browser);
  }

  public Project getProject() { return project; }

  public JavaCodeFragment.VisibilityChecker getVisibilityChecker() { return visibilityChecker; }

  public ClassBrowser getBrowser() { return browser; }

  /** The editor inside the field; this stand-in edits with a plain text field, so it has none. */
  public Editor getEditor() { return null; }

  public String getClassName() { return getText().trim(); }

  public void setClassName(String className) { setText(className == null ? "" : className); }

  public String getPlaceholder() { return placeholder; }

  public void setPlaceholder(String placeholder) { this.placeholder = placeholder; }

  public boolean isShowPlaceholderWhenFocused() { return showPlaceholderWhenFocused; }

  public void setShowPlaceholderWhenFocused(boolean show) { showPlaceholderWhenFocused = show; }

  /** Tells the listener of every change of the text. */
  public void addDocumentListener(DocumentListener listener) {
    getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
      @Override
      public void insertUpdate(javax.swing.event.DocumentEvent e) { listener.documentChanged(new DocumentEvent() { }); }

      @Override
      public void removeUpdate(javax.swing.event.DocumentEvent e) { listener.documentChanged(new DocumentEvent() { }); }

      @Override
      public void changedUpdate(javax.swing.event.DocumentEvent e) { }
    });
  }
}
