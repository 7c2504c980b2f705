package com.intellij.javaee.module.view.nodes;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.util.descriptors.ConfigFile;

/** A deployment descriptor of a facet: shown by its file name and opened on double click. */
public class JavaeeDeploymentDescriptorNodeDescriptor extends JavaeeNodeDescriptor<ConfigFile> implements Navigatable {
  public JavaeeDeploymentDescriptorNodeDescriptor(ConfigFile descriptor, NodeDescriptor<?> parentDescriptor, Object parameters) {
    // The project comes from the parent node, so the parent must not be null.
    super(parentDescriptor.getProject(), parentDescriptor, parameters, descriptor);
  }

  @Override
  protected String getNewNodeText() {
    VirtualFile file = getJamElement().getVirtualFile();
    // Falls back to the meta data's file name when the descriptor has no file.
    return file != null ? file.getName() : getJamElement().getMetaData().getFileName();
  }

  @Override
  public boolean isValid() {
    return getJamElement().isValid();
  }

  @Override
  public boolean canNavigate() {
    // Only a descriptor that has a file can be opened.
    return getJamElement().getVirtualFile() != null;
  }

  @Override
  public void navigate(boolean requestFocus) {
    VirtualFile file = getJamElement().getVirtualFile();
    // Checks again, because the file may be gone since canNavigate was asked.
    if (file != null) new OpenFileDescriptor(getProject(), file).navigate(requestFocus);
  }
}
