// Stand-in for the host platform's ReadonlyStatusHandler: makes files writable before an edit, or says which stay read-only.
package com.intellij.openapi.vfs;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReadonlyStatusHandler {
  private static final ReadonlyStatusHandler INSTANCE = new ReadonlyStatusHandler();

  public static ReadonlyStatusHandler getInstance(Project project) { return INSTANCE; }

  /** The stand-in asks no one: the files that are not writable stay read-only. */
  public OperationStatus ensureFilesWritable(Collection<? extends VirtualFile> files) {
    List<VirtualFile> readonly = new ArrayList<>();
    for (VirtualFile file : files) if (!file.isWritable()) readonly.add(file);
    return () -> !readonly.isEmpty();
  }

  public interface OperationStatus {
    boolean hasReadonlyFiles();
  }
}
