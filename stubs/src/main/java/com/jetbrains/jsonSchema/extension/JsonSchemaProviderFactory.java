// Stand-in for the JSON plug-in's JsonSchemaProviderFactory: gives the schema providers of a project.
package com.jetbrains.jsonSchema.extension;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.net.URL;
import java.util.List;

public interface JsonSchemaProviderFactory {
  List<JsonSchemaFileProvider> getProviders(Project project);

  /** The resource beside the class (a relative path) or at the class path's root (one that starts with "/"), as a file. */
  static VirtualFile getResourceFile(Class<?> baseClass, String resourcePath) {
    // Jar resources give null here, unlike the platform's.
    URL url = baseClass.getResource(resourcePath);
    return url == null || !"file".equals(url.getProtocol()) ? null : LocalFileSystem.getInstance().findFileByPath(url.getPath());
  }
}
