// Stand-in for the host platform's LightVirtualFile.
package com.intellij.testFramework;

public class LightVirtualFile extends LightVirtualFileBase {
  private static final com.intellij.openapi.vfs.VirtualFileSystem FILE_SYSTEM = new com.intellij.openapi.vfs.VirtualFileSystem() {
    @Override
    public String getProtocol() { return "mock"; }

    @Override
    public com.intellij.openapi.vfs.VirtualFile findFileByPath(String path) { return null; }
  };

  private final String name;
  private final com.intellij.openapi.fileTypes.FileType fileType;
  private CharSequence content;

  /** A file that lives in memory only, with this text. */
  public LightVirtualFile(String name, com.intellij.openapi.fileTypes.FileType fileType, CharSequence content) {
    super(name, fileType, com.intellij.util.LocalTimeCounter.currentTime());
    this.name = name;
    this.fileType = fileType;
    this.content = content;
  }

  public LightVirtualFile(String name, CharSequence content) { this(name, null, content); }

  public CharSequence getContent() { return content; }

  private boolean writable = true;

  @Override
  public boolean isWritable() { return writable; }

  public void setWritable(boolean writable) { this.writable = writable; }

  public void setContent(CharSequence content) { this.content = content; }

  @Override
  public com.intellij.openapi.fileTypes.FileType getFileType() { return fileType != null ? fileType : super.getFileType(); }

  @Override
  public String getName() { return name; }

  @Override
  public String getPath() { return "/" + name; }

  @Override
  public boolean isDirectory() { return false; }

  @Override
  public boolean isValid() { return true; }

  @Override
  public com.intellij.openapi.vfs.VirtualFile getParent() { return null; }

  @Override
  public com.intellij.openapi.vfs.VirtualFile[] getChildren() { return EMPTY_ARRAY; }

  /**
   * Always encodes as UTF-8; the real LightVirtualFile encodes with the file's charset.
   */
  @Override
  public byte[] contentsToByteArray() { return content.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8); }

  @Override
  public com.intellij.openapi.vfs.VirtualFileSystem getFileSystem() { return FILE_SYSTEM; }

  /** An empty in-memory file with no name. */
  public LightVirtualFile() { this("", null, ""); }

  /** Replaces the text; the stand-in sends no events. */
  public void setContent(Object requestor, CharSequence content, boolean fireEvent) { setContent(content); }
}
