// Stand-in for the host platform's ManifestFilesInfo: finds the manifest that an artifact's layout copies to META-INF.
package com.intellij.openapi.roots.ui.configuration.artifacts;

import com.intellij.packaging.artifacts.ArtifactType;
import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import com.intellij.packaging.impl.elements.FileCopyPackagingElement;
import com.intellij.packaging.impl.elements.ManifestFileUtil;
import com.intellij.packaging.ui.ManifestFileConfiguration;

public class ManifestFilesInfo {
  /** The manifest under META-INF of the root, or null when the layout has none. */
  public ManifestFileConfiguration getManifestFile(CompositePackagingElement<?> root, ArtifactType artifactType,
                                                   PackagingElementResolvingContext context) {
    CompositePackagingElement<?> metaInf = root.findCompositeChild(ManifestFileUtil.MANIFEST_DIR_NAME);
    if (metaInf == null) return null;
    for (PackagingElement<?> child : metaInf.getChildren()) {
      if (child instanceof FileCopyPackagingElement file
          && ("MANIFEST.MF".equals(file.getRenamedOutputFileName()) || file.getFilePath().endsWith("/MANIFEST.MF"))) {
        return new ManifestFileConfiguration(file.getFilePath());
      }
    }
    return null;
  }
}
