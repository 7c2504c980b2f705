// Stand-in for the host platform's MultiplePsiFilesPerDocumentFileViewProvider: several PSI trees of one file, made by their parser definitions.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MultiplePsiFilesPerDocumentFileViewProvider implements FileViewProvider {
  private final PsiManager manager;
  private final VirtualFile file;
  private final boolean eventSystemEnabled;
  private final Map<Language, PsiFile> roots = new ConcurrentHashMap<>();

  protected MultiplePsiFilesPerDocumentFileViewProvider(PsiManager manager, VirtualFile file, boolean eventSystemEnabled) {
    this.manager = manager;
    this.file = file;
    this.eventSystemEnabled = eventSystemEnabled;
  }

  @Override
  public PsiManager getManager() { return manager; }

  @Override
  public VirtualFile getVirtualFile() { return file; }

  public boolean isEventSystemEnabled() { return eventSystemEnabled; }

  @Override
  public abstract Language getBaseLanguage();

  @Override
  public abstract java.util.Set<Language> getLanguages();

  protected abstract MultiplePsiFilesPerDocumentFileViewProvider cloneInner(VirtualFile fileCopy);

  /** The tree of the language, made once by its parser definition. */
  @Override
  public PsiFile getPsi(Language language) {
    if (!getLanguages().contains(language)) return null;
    PsiFile existing = roots.get(language);
    if (existing != null) return existing;
    PsiFile created = createFile(language);
    if (created != null) roots.put(language, created);
    return created;
  }

  protected PsiFile createFile(Language language) {
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(language);
    return definition == null ? null : definition.createFile(this);
  }
}
