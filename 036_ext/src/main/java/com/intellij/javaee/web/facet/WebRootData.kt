package com.intellij.javaee.web.facet

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager

/** A web resource folder of a web facet and the path it has in the web application ("/" for the root). */
data class WebRootData(val url: String, val relativePath: String) {
  /**
   * Null when nothing is found at the URL.
   */
  fun findFile(): VirtualFile? = VirtualFileManager.getInstance().findFileByUrl(url)
}
