package com.intellij.javaee.transport;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** A host target that copies and deletes files itself; true when it succeeded. */
public abstract class TransportHostTargetManaged extends TransportHostTarget {
  /**
   * Returns false on failure. The project may be null.
   */
  public abstract boolean transfer(@Nullable Project project, List<VirtualFile> transferredFiles);

  public abstract boolean delete(@Nullable Project project, List<VirtualFile> deletedFiles);
}
