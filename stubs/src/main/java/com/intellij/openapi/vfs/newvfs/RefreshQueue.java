// Stand-in for the host platform's RefreshQueue.
package com.intellij.openapi.vfs.newvfs;

public class RefreshQueue {
}
