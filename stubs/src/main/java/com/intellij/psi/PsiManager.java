// Stand-in for the host platform's PsiManager: one per project; the stand-in host parses no files, so it finds no PSI.
package com.intellij.psi;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PsiManager {
  private static final Key<PsiManager> KEY = Key.create("PsiManager");
  private final List<PsiTreeChangeListener> listeners = new CopyOnWriteArrayList<>();
  private Project project;

  public static synchronized PsiManager getInstance(Project project) {
    PsiManager manager = project.getUserData(KEY);
    if (manager == null) {
      manager = new com.intellij.psi.impl.PsiManagerEx() { };
      manager.project = project;
      project.putUserData(KEY, manager);
    }
    return manager;
  }

  public Project getProject() { return project; }

  /**
   * Always null here, unlike the platform, which returns the parsed PSI file for a valid file of a
   * known file type.
   */
  public PsiFile findFile(VirtualFile file) { return null; }

  public void addPsiTreeChangeListener(PsiTreeChangeListener listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  /** The language of a file as its extension gives it (HTML, CSS, JavaScript); the stand-in host parses no files. */
  public FileViewProvider findViewProvider(VirtualFile file) {
    com.intellij.lang.Language language = switch (String.valueOf(file.getExtension()).toLowerCase()) {
      case "html", "htm" -> com.intellij.lang.html.HTMLLanguage.INSTANCE;
      case "css" -> com.intellij.lang.css.CSSLanguage.INSTANCE;
      case "js" -> com.intellij.lang.javascript.JavascriptLanguage.INSTANCE;
      default -> null;
    };
    return language == null ? null : new FileViewProvider() {
      @Override
      public java.util.Set<com.intellij.lang.Language> getLanguages() { return java.util.Set.of(language); }

      @Override
      public VirtualFile getVirtualFile() { return file; }
    };
  }

  public PsiDirectory findDirectory(VirtualFile file) { return null; }

  /** Counts the PSI changes of the project. */
  public com.intellij.psi.util.PsiModificationTracker getModificationTracker() {
    return com.intellij.psi.util.PsiModificationTracker.getInstance(project);
  }

  public boolean areElementsEquivalent(PsiElement element1, PsiElement element2) { return java.util.Objects.equals(element1, element2); }

  /** Whether the element's file is in the project's content. */
  public boolean isInProject(PsiElement element) {
    PsiFile file = element.getContainingFile();
    VirtualFile vFile = file == null ? null : file.getVirtualFile();
    return vFile != null && com.intellij.openapi.roots.ProjectFileIndex.getInstance(getProject()).isInContent(vFile);
  }
}
