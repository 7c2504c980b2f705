package com.jetbrains.thinclient.fs;

import com.intellij.testFramework.LightVirtualFile;
import com.jetbrains.rd.ide.model.RdFileId;
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile;

/** A file of the host as the thin client shows it: the host's file [fileId], named [name]. */
public class ThinClientVirtualFile extends LightVirtualFile implements IProtocolVirtualFile {
  private final RdFileId fileId;

  public ThinClientVirtualFile(RdFileId fileId, String name) {
    // Starts with empty text; the shared file type marks every such file as the host's.
    super(name, ThinClientFileType.INSTANCE, "");
    this.fileId = fileId;
  }

  public RdFileId getFileId() {
    return fileId;
  }
}
