// Stand-in for the host platform's ManifestFileUtil: the manifest folder and the Class-Path entries of packaging elements.
package com.intellij.packaging.impl.elements;

import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.packaging.artifacts.ArtifactType;
import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import com.intellij.packaging.impl.artifacts.DefaultPackagingElementResolvingContext;

import java.util.ArrayList;
import java.util.List;

public final class ManifestFileUtil {
  public static final String MANIFEST_DIR_NAME = "META-INF";

  private ManifestFileUtil() { }

  /** The paths of the archives and files the elements put into the artifact ("lib/a.jar"). */
  public static List<String> getClasspathForElements(List<? extends PackagingElement<?>> elements, PackagingElementResolvingContext context,
                                                     ArtifactType artifactType) {
    List<String> result = new ArrayList<>();
    for (PackagingElement<?> element : elements) collect(element, "", context, result);
    return result;
  }

  private static void collect(PackagingElement<?> element, String path, PackagingElementResolvingContext context, List<String> result) {
    if (element instanceof ArchivePackagingElement archive) result.add(path + archive.getArchiveFileName());
    else if (element instanceof CompositePackagingElement<?> directory) {
      for (PackagingElement<?> child : directory.getChildren()) collect(child, path + directory.getName() + "/", context, result);
    }
    else if (element instanceof FileCopyPackagingElement file) {
      String name = file.getRenamedOutputFileName();
      result.add(path + (name != null ? name : file.getFilePath().substring(file.getFilePath().lastIndexOf('/') + 1)));
    }
    else if (element instanceof LibraryPackagingElement library) {
      Library found = DefaultPackagingElementResolvingContext.findLibrary(context.getProject(), library.getLevel(), library.getLibraryName());
      if (found != null) {
        for (String url : found.getUrls(OrderRootType.CLASSES)) {
          String file = url.endsWith("!/") ? url.substring(0, url.length() - 2) : url;
          result.add(path + file.substring(file.lastIndexOf('/') + 1));
        }
      }
    }
  }
}
