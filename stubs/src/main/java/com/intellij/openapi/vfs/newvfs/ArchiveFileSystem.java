// Stand-in for the host platform's ArchiveFileSystem: a file system of the entries of archive files.
package com.intellij.openapi.vfs.newvfs;

public abstract class ArchiveFileSystem extends com.intellij.openapi.vfs.VirtualFileSystem {
}
