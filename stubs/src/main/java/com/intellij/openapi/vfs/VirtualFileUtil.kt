// Stand-in for the host platform's VirtualFileUtil: whether a file is too large for the stand-in host's editors.
package com.intellij.openapi.vfs

import java.nio.file.Files

object VirtualFileUtil {
  /** The largest file that the stand-in host's editors open. */
  private const val EDITOR_SIZE_LIMIT = 20L * 1024 * 1024

  @JvmStatic
  fun isTooLarge(file: VirtualFile): Boolean =
    !file.isDirectory && file.isInLocalFileSystem && Files.size(file.toNioPath()) > EDITOR_SIZE_LIMIT
}
