/*
 * Wraps a local spec file with an optional moniker, which serves as its description and string
 * form and falls back to the file itself.
 */
package com.intellij.kubernetes.model

import com.intellij.openapi.vfs.VirtualFile

class ExternalSpecInfo(val localFile: VirtualFile, private val fileMoniker: String?) {
  val description get() = fileMoniker ?: localFile.toString()

  override fun toString(): String = description

  /**
   * Equality depends on the file alone, so two instances that differ only in moniker are equal and
   * hash alike.
   */
  override fun equals(other: Any?): Boolean {
    return this === other ||
           other?.javaClass == javaClass && localFile == (other as ExternalSpecInfo).localFile
  }

  override fun hashCode(): Int {
    return localFile.hashCode()
  }
}
