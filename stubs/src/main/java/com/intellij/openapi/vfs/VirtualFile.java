// Stand-in for the host platform's VirtualFile: a file or folder seen through a file system.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public abstract class VirtualFile extends UserDataHolderBase {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];

  public abstract String getName();

  public abstract String getPath();

  public abstract boolean isDirectory();

  public abstract boolean isValid();

  public abstract VirtualFile getParent();

  public abstract VirtualFile[] getChildren();

  public abstract byte[] contentsToByteArray() throws IOException;

  public abstract VirtualFileSystem getFileSystem();

  public boolean exists() { return isValid(); }

  /**
   * Always true here, even for files the disk marks read-only, unlike the host.
   */
  public boolean isWritable() { return true; }

  /** Makes the file writable or read-only; files that cannot change refuse. */
  public void setWritable(boolean writable) throws IOException {
    if (writable != isWritable()) throw new IOException(getPresentableUrl() + " cannot change whether it is writable");
  }

  public String getUrl() { return getFileSystem().getProtocol() + "://" + getPath(); }

  public String getPresentableUrl() { return getPath(); }

  public Path toNioPath() { return Path.of(getPath()); }

  public String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  public String getNameWithoutExtension() { return com.intellij.openapi.util.io.FileUtilRt.getNameWithoutExtension(getName()); }

  public VirtualFile findChild(String name) {
    for (VirtualFile child : getChildren()) {
      // Names always match case-sensitively; the host follows the file system's case rules.
      if (child.getName().equals(name)) return child;
    }
    return null;
  }

  public VirtualFile findFileByRelativePath(String relativePath) {
    VirtualFile file = this;
    for (String part : relativePath.split("/")) {
      if (part.isEmpty() || part.equals(".")) continue;
      file = part.equals("..") ? file.getParent() : file.findChild(part);
      if (file == null) return null;
    }
    return file;
  }

  /**
   * Always UTF-8, unlike the host, which detects or configures the encoding.
   */
  public Charset getCharset() { return StandardCharsets.UTF_8; }

  public InputStream getInputStream() throws IOException { return new ByteArrayInputStream(contentsToByteArray()); }

  /**
   * Does nothing here; content is read from disk on each access.
   */
  public void refresh(boolean asynchronous, boolean recursive) { }

  public boolean isInLocalFileSystem() { return getFileSystem() instanceof LocalFileSystem; }

  /** A stream that replaces the file's content; files of read-only file systems refuse. */
  public java.io.OutputStream getOutputStream(Object requestor) throws IOException {
    throw new IOException(getPresentableUrl() + " is read-only");
  }

  /** A stream that replaces the file's content, with the stamps the file gets. */
  public java.io.OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) throws IOException {
    return getOutputStream(requestor);
  }

  @Override
  public String toString() { return "file://" + getPath(); }

  public static final String PROP_NAME = "name";

  public CharSequence getNameSequence() { return getName(); }

  /** The first registered file type that recognizes this file itself, or null. */
  public com.intellij.openapi.fileTypes.FileType getFileType() {
    for (Object type : standin.host.Extensions.get("com.intellij.fileType")) {
      if (type instanceof com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile identifiable && identifiable.isMyFileType(this)) {
        return identifiable;
      }
    }
    return null;
  }

  /** Creates a subdirectory of this local directory. */
  public VirtualFile createChildDirectory(Object requestor, String name) throws IOException {
    if (!isInLocalFileSystem()) throw new IOException(getPresentableUrl() + " is read-only");
    java.nio.file.Path directory = java.nio.file.Files.createDirectory(toNioPath().resolve(name));
    return LocalFileSystem.getInstance().findFileByNioFile(directory);
  }

  /** The file's name as shown to the user. */
  public String getPresentableName() { return getName(); }

  /** The path with links resolved; the stand-in's paths are already canonical. */
  public String getCanonicalPath() { return getPath(); }
}
