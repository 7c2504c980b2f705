// Stand-in for the host platform's Library.
package com.intellij.openapi.roots.libraries;

public interface Library extends com.intellij.openapi.Disposable {
  @Override
  default void dispose() { }

  /**
   * The platform's Library leaves getName abstract; here a library that doesn't override it gets a
   * null name.
   */
  default String getName() { return null; }

  default String[] getUrls(com.intellij.openapi.roots.OrderRootType rootType) { return new String[0]; }

  default ModifiableModel getModifiableModel() { throw new UnsupportedOperationException(); }

  /** Changes to one library, applied by commit. */
  interface ModifiableModel extends com.intellij.openapi.Disposable {
    void addRoot(String url, com.intellij.openapi.roots.OrderRootType rootType);

    void commit();

    @Override
    default void dispose() { }
  }

  /** The files of the library's roots of the type that exist. */
  default com.intellij.openapi.vfs.VirtualFile[] getFiles(com.intellij.openapi.roots.OrderRootType rootType) {
    java.util.List<com.intellij.openapi.vfs.VirtualFile> files = new java.util.ArrayList<>();
    for (String url : getUrls(rootType)) {
      com.intellij.openapi.vfs.VirtualFile file = com.intellij.openapi.vfs.VirtualFileManager.getInstance().findFileByUrl(url);
      if (file != null) files.add(file);
    }
    return files.toArray(new com.intellij.openapi.vfs.VirtualFile[0]);
  }
}
