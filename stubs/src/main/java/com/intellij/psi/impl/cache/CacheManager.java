// Stand-in for the host platform's CacheManager: the files that hold a word. The stand-in host keeps no word index, so
// it reads the text of the scope's files under the project folder.
package com.intellij.psi.impl.cache;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

public class CacheManager {
  private final Project project;

  private CacheManager(Project project) { this.project = project; }

  public static CacheManager getInstance(Project project) { return new CacheManager(project); }

  /** The files of the scope whose text holds the word. */
  public PsiFile[] getFilesWithWord(String word, short occurrenceMask, GlobalSearchScope scope, boolean caseSensitively) {
    List<PsiFile> result = new ArrayList<>();
    String base = project.getBasePath();
    if (base == null) return PsiFile.EMPTY_ARRAY;
    String needle = caseSensitively ? word : word.toLowerCase(Locale.ROOT);
    try (Stream<Path> files = Files.walk(Path.of(base))) {
      for (Path path : (Iterable<Path>)files.filter(Files::isRegularFile)::iterator) {
        VirtualFile file = LocalFileSystem.getInstance().findFileByPath(path.toString());
        if (file == null || !scope.contains(file)) continue;
        String text = Files.readString(path);
        // Plain substring test that ignores occurrenceMask, so "id" matches inside "width", unlike
        // the platform's index of whole words.
        if (!(caseSensitively ? text : text.toLowerCase(Locale.ROOT)).contains(needle)) continue;
        PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
        if (psiFile != null) result.add(psiFile);
      }
    }
    catch (IOException ignored) {
    }
    return result.toArray(PsiFile.EMPTY_ARRAY);
  }
}
