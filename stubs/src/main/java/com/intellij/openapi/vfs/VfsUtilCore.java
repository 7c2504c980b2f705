// Stand-in for the host platform's VfsUtilCore.
package com.intellij.openapi.vfs;

public class VfsUtilCore {
  /** The file itself or its nearest ancestor with the name, or null. */
  public static VirtualFile findContainingDirectory(VirtualFile file, CharSequence name) {
    for (VirtualFile current = file; current != null; current = current.getParent()) {
      if (current.isDirectory() && current.getName().contentEquals(name)) return current;
    }
    return null;
  }

  public static java.io.File virtualToIoFile(VirtualFile file) { return new java.io.File(file.getPath()); }

  /** The file:// URL of a local path. */
  public static String pathToUrl(String path) { return "file://" + path.replace('\\', '/'); }

  /** The path of a URL: what follows the protocol's "://", or the "file:" of a URI such as file:/tmp/a. */
  public static String urlToPath(String url) {
    int index = url == null ? -1 : url.indexOf("://");
    if (index < 0 && url != null && url.startsWith("file:/")) return url.substring("file:".length());
    return index < 0 ? url : url.substring(index + 3);
  }

  public static String loadText(VirtualFile file) throws java.io.IOException { return new String(file.contentsToByteArray(), file.getCharset()); }


  /** Whether the file is below the ancestor (or is it, unless strict). */
  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    for (VirtualFile current = strict ? file.getParent() : file; current != null; current = current.getParent()) {
      if (current.equals(ancestor)) return true;
    }
    return false;
  }

  /** The path of the file relative to the ancestor, with '/', or null when it is not under the ancestor. */
  public static String getRelativePath(VirtualFile file, VirtualFile ancestor) { return getRelativePath(file, ancestor, '/'); }

  public static String getRelativePath(VirtualFile file, VirtualFile ancestor, char separator) {
    if (!isAncestor(ancestor, file, false)) return null;
    if (file.equals(ancestor)) return "";
    String relative = file.getPath().substring(ancestor.getPath().length());
    if (relative.startsWith("/")) relative = relative.substring(1);
    return relative.replace('/', separator);
  }

  /** The path that leads from the source file's folder (or the source folder itself) to the destination, using "..". */
  public static String findRelativePath(VirtualFile src, VirtualFile dst, char separatorChar) {
    if (src == null || dst == null) return null;
    VirtualFile from = src.isDirectory() ? src : src.getParent();
    java.nio.file.Path relative = java.nio.file.Path.of(from.getPath()).relativize(java.nio.file.Path.of(dst.getPath()));
    return relative.toString().replace(java.io.File.separatorChar, separatorChar);
  }

  /** The file at the relative path below the base, or null. */
  public static VirtualFile findRelativeFile(VirtualFile base, String... path) {
    VirtualFile file = base;
    for (String part : path) {
      if (file == null) return null;
      if (part.isEmpty() || part.equals(".")) continue;
      file = part.equals("..") ? file.getParent() : file.findChild(part);
    }
    return file;
  }

  /** The whole content of the file. */
  public static byte[] loadBytes(VirtualFile file) throws java.io.IOException { return file.contentsToByteArray(); }

  /** Visits the file and, unless the visitor skips them, its children, depth first. */
  public static <T> VirtualFileVisitor.Result visitChildrenRecursively(VirtualFile file, VirtualFileVisitor<T> visitor) {
    VirtualFileVisitor.Result result = visitor.visitFileEx(file);
    if (!result.isSkipChildren() && file.isDirectory()) {
      // Unlike the host, afterChildrenVisited is never called and a child's skip-to-parent result
      // is ignored.
      for (VirtualFile child : file.getChildren()) visitChildrenRecursively(child, visitor);
    }
    return result;
  }

  /** Whether the URL is the ancestor URL or below it. */
  public static boolean isEqualOrAncestor(String ancestorUrl, String fileUrl) {
    if (ancestorUrl.equals(fileUrl)) return true;
    String prefix = ancestorUrl.endsWith("/") ? ancestorUrl : ancestorUrl + "/";
    return fileUrl.startsWith(prefix);
  }
}
