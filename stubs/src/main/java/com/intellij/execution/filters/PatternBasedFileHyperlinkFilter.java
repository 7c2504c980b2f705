// Stand-in for the host platform's PatternBasedFileHyperlinkFilter: makes links that open the files a finder
// finds in console lines; relative paths are taken from the base directory.
package com.intellij.execution.filters;

import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class PatternBasedFileHyperlinkFilter implements Filter {
  private final Project project;
  private final String baseDir;
  private final PatternBasedFileHyperlinkRawDataFinder finder;

  public PatternBasedFileHyperlinkFilter() { this(null, null, new PatternBasedFileHyperlinkRawDataFinder()); }

  public PatternBasedFileHyperlinkFilter(Project project, String baseDir, PatternBasedFileHyperlinkRawDataFinder finder) {
    this.project = project;
    this.baseDir = baseDir;
    this.finder = finder;
  }

  @Override
  public Result applyFilter(String line, int entireLength) {
    int lineStart = entireLength - line.length();
    List<ResultItem> items = new ArrayList<>();
    for (PatternBasedFileHyperlinkRawDataFinder.FileHyperlinkRawData data : finder.find(line)) {
      Path path = baseDir == null ? Path.of(data.filePath()) : Path.of(baseDir).resolve(data.filePath());
      VirtualFile file = LocalFileSystem.getInstance().findFileByNioFile(path);
      if (file == null) continue;
      int documentLine = Math.max(data.documentLine(), 0);
      // The found line is not passed on, so the file opens without moving to it, unlike the
      // platform's filter.
      FileHyperlinkInfo info = new FileHyperlinkInfo() {
        @Override
        public OpenFileDescriptor getDescriptor() { return new OpenFileDescriptor(project, file); }

        @Override
        public void navigate(Project project) { getDescriptor().navigateInEditor(project, true); }
      };
      items.add(new ResultItem(lineStart + data.hyperlinkStartInd(), lineStart + data.hyperlinkEndInd(), info));
    }
    return items.isEmpty() ? null : new Result(items);
  }
}
