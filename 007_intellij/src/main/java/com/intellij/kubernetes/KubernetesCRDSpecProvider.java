/*
 * Extension point for contributing CRD spec files to a project: implementations register under
 * EP_NAME and return a non-null list of files for the given project.
 */
package com.intellij.kubernetes;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface KubernetesCRDSpecProvider {
  ExtensionPointName<KubernetesCRDSpecProvider> EP_NAME = ExtensionPointName.create("com.intellij.kubernetes.crdSpecProvider");

  @NotNull
  List<VirtualFile> getCRDSpecs(@NotNull Project project);
}
