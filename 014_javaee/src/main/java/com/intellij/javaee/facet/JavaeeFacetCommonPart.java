package com.intellij.javaee.facet;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementFactory;
import com.intellij.util.descriptors.ConfigFile;

import java.util.ArrayList;
import java.util.List;

/** What packing a facet's resources and checking its descriptors share for every Java EE facet. */
public class JavaeeFacetCommonPart {
  private final JavaeeFacet myFacet;

  public JavaeeFacetCommonPart(JavaeeFacet facet) {
    myFacet = facet;
  }

  /** Each descriptor file copied into its directory of the artifact (META-INF, WEB-INF…). */
  public List<? extends PackagingElement<?>> getFacetResourcesPackagingElements() {
    // Descriptors without a file are left out. The target is the descriptor's directory made
    // absolute: "WEB-INF" becomes "/WEB-INF".
    List<PackagingElement<?>> result = new ArrayList<>();
    for (ConfigFile descriptor : myFacet.getDescriptorsContainer().getConfigFiles()) {
      VirtualFile file = descriptor.getVirtualFile();
      if (file != null) {
        result.add(PackagingElementFactory.getInstance()
                     .createFileCopyWithParentDirectories(file.getPath(), "/" + descriptor.getMetaData().getDirectoryPath()));
      }
    }
    return result;
  }

  /** True when every descriptor of the facet is there. */
  public boolean isAllDescriptorsValid() {
    // An empty container counts as valid; one missing descriptor file makes it false.
    for (ConfigFile descriptor : myFacet.getDescriptorsContainer().getConfigFiles()) {
      if (descriptor.getVirtualFile() == null) return false;
    }
    return true;
  }
}
