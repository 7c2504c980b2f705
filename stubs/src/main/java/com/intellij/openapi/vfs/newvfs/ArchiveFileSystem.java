// Stand-in for the host platform's ArchiveFileSystem.
package com.intellij.openapi.vfs.newvfs;

public class ArchiveFileSystem {
}
