// Stand-in for the host platform's FileUtil.
package com.intellij.openapi.util.io;
import java.io.Reader;
import java.io.IOException;
import java.io.File;

public class FileUtil {
  public static String toSystemDependentName(String path) { return path.replace('/', File.separatorChar).replace('\\', File.separatorChar); }

  public static String toSystemIndependentName(String path) { return path.replace('\\', '/'); }

  /** Whether the file exists or can be created (its nearest existing folder is writable). */
  public static boolean ensureCanCreateFile(File file) {
    if (file.exists()) return file.canWrite();
    File parent = file.getAbsoluteFile().getParentFile();
    while (parent != null && !parent.exists()) parent = parent.getParentFile();
    return parent != null && parent.canWrite();
  }

  public static boolean filesEqual(File file1, File file2) {
    if (file1 == null || file2 == null) return file1 == file2;
    return file1.toPath().toAbsolutePath().normalize().equals(file2.toPath().toAbsolutePath().normalize());
  }

  /** Resolves "." and ".." segments and doubled separators of a path that uses the given separator. */
  public static String toCanonicalPath(String path, char separatorChar) {
    if (path == null) return null;
    String sep = String.valueOf(separatorChar);
    boolean absolute = path.startsWith(sep);
    java.util.ArrayDeque<String> parts = new java.util.ArrayDeque<>();
    for (String part : path.split(java.util.regex.Pattern.quote(sep))) {
      if (part.isEmpty() || part.equals(".")) continue;
      if (part.equals("..") && !parts.isEmpty() && !parts.peekLast().equals("..")) parts.removeLast();
      else if (!(part.equals("..") && absolute)) parts.addLast(part);
    }
    String result = String.join(sep, parts);
    return absolute ? sep + result : result;
  }

  public static String toCanonicalPath(String path) { return toCanonicalPath(toSystemIndependentName(path), '/'); }

  public static char[] loadText(Reader reader, int length) throws IOException {
    char[] chars = new char[length];
    int count = 0;
    while (count < length) {
      int n = reader.read(chars, count, length - count);
      if (n <= 0) break;
      count += n;
    }
    return count == length ? chars : java.util.Arrays.copyOf(chars, count);
  }

  public static boolean isAncestor(File ancestor, File file, boolean strict) {
    java.nio.file.Path a = ancestor.toPath().toAbsolutePath().normalize();
    java.nio.file.Path f = file.toPath().toAbsolutePath().normalize();
    return f.startsWith(a) && !(strict && f.equals(a));
  }

  /** The path of the file relative to the base, with this separator, or null when they share no root. */
  public static String getRelativePath(String basePath, String filePath, char separator) {
    if (basePath == null || filePath == null) return null;
    java.nio.file.Path base = java.nio.file.Path.of(basePath.replace(separator, '/'));
    java.nio.file.Path file = java.nio.file.Path.of(filePath.replace(separator, '/'));
    if (base.getRoot() == null ? file.getRoot() != null : !base.getRoot().equals(file.getRoot())) return null;
    return base.relativize(file).toString().replace(java.io.File.separatorChar, separator);
  }

  public static String getRelativePath(File base, File file) {
    java.nio.file.Path b = base.toPath().toAbsolutePath().normalize();
    java.nio.file.Path f = file.toPath().toAbsolutePath().normalize();
    String relative = b.relativize(f).toString();
    return toSystemIndependentName(relative.isEmpty() ? "." : relative);
  }

  public static File createTempFile(String prefix, String suffix) throws IOException { return File.createTempFile(prefix, suffix); }

  public static File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws java.io.IOException {
    File file = File.createTempFile(prefix, suffix);
    if (deleteOnExit) file.deleteOnExit();
    return file;
  }

  /** Whether the path is absolute here, or starts with a slash. */
  public static boolean isAbsolute(String path) { return new File(path).isAbsolute() || path.startsWith("/"); }

  /** Deletes the file or the directory with everything in it; true when it is gone. */
  public static boolean delete(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) delete(child);
    return file.delete() || !file.exists();
  }

  public static void deleteRecursively(java.nio.file.Path path) throws IOException {
    if (!delete(path.toFile())) throw new IOException("Cannot delete " + path);
  }

  public static String loadFile(File file) throws IOException { return java.nio.file.Files.readString(file.toPath()); }

  /** Writes the bytes to the file, making its parent directories. */
  public static void writeToFile(File file, byte[] bytes) throws IOException {
    java.nio.file.Files.createDirectories(file.toPath().toAbsolutePath().getParent());
    java.nio.file.Files.write(file.toPath(), bytes);
  }

  public static File createTempDirectory(String prefix, String suffix, boolean deleteOnExit) throws IOException {
    File dir = java.nio.file.Files.createTempDirectory(prefix + suffix).toFile();
    if (deleteOnExit) dir.deleteOnExit();
    return dir;
  }

  /** The whole text of the reader. */
  public static char[] adaptiveLoadText(Reader reader) throws IOException {
    StringBuilder text = new StringBuilder();
    char[] buffer = new char[8192];
    for (int n; (n = reader.read(buffer)) > 0; ) text.append(buffer, 0, n);
    return text.toString().toCharArray();
  }

  public static boolean pathsEqual(String path1, String path2) {
    if (path1 == null || path2 == null) return path1 == path2;
    return java.nio.file.Path.of(toSystemDependentName(path1)).normalize().equals(java.nio.file.Path.of(toSystemDependentName(path2)).normalize());
  }

  public static boolean isAncestor(String ancestor, String file, boolean strict) {
    return isAncestor(new File(ancestor), new File(file), strict);
  }

  /** The directory for temporary files. */
  public static String getTempDirectory() { return System.getProperty("java.io.tmpdir"); }

  /** The name without the text from its last dot on. */
  public static String getNameWithoutExtension(String name) { return FileUtilRt.getNameWithoutExtension(name); }
}
