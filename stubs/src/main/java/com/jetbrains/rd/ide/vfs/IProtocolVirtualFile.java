// Stand-in for the rd platform's IProtocolVirtualFile: a file that the backend holds, known by its protocol id.
package com.jetbrains.rd.ide.vfs;

import com.jetbrains.rd.ide.model.RdFileId;

public interface IProtocolVirtualFile {
  RdFileId getFileId();
}
