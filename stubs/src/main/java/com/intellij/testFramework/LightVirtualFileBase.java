// Stand-in for the host platform's LightVirtualFileBase: a file that lives in memory only, with a name, a file
// type and a modification stamp.
package com.intellij.testFramework;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;

public abstract class LightVirtualFileBase extends VirtualFile {
  private static final VirtualFileSystem FILE_SYSTEM = new VirtualFileSystem() {
    @Override
    public String getProtocol() { return "mock"; }

    @Override
    public VirtualFile findFileByPath(String path) { return null; }
  };

  private final String name;
  private final FileType fileType;
  private long modificationStamp;
  private boolean writable = true;

  protected LightVirtualFileBase(String name, FileType fileType, long modificationStamp) {
    this.name = name;
    this.fileType = fileType;
    this.modificationStamp = modificationStamp;
  }

  @Override
  public String getName() { return name; }

  /** The path of the file under its parents, each name after a slash. */
  @Override
  public String getPath() {
    VirtualFile parent = getParent();
    return (parent == null ? "" : parent.getPath()) + "/" + getName();
  }

  @Override
  public boolean isDirectory() { return false; }

  @Override
  public boolean isValid() { return true; }

  @Override
  public VirtualFile getParent() { return null; }

  @Override
  public VirtualFile[] getChildren() { return EMPTY_ARRAY; }

  @Override
  public VirtualFileSystem getFileSystem() { return FILE_SYSTEM; }

  @Override
  public FileType getFileType() { return fileType != null ? fileType : super.getFileType(); }

  @Override
  public boolean isWritable() { return writable; }

  public void setWritable(boolean writable) { this.writable = writable; }

  public long getModificationStamp() { return modificationStamp; }

  public void setModificationStamp(long modificationStamp) { this.modificationStamp = modificationStamp; }
}
