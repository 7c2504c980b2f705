/*
 * An in-memory file inside a Kubernetes virtual directory that starts with empty content. Equality
 * follows the name and the parent chain, so files at the same path compare equal.
 */
package com.intellij.kubernetes.view.vfs

import com.intellij.openapi.fileEditor.impl.FileDocumentManagerBase
import com.intellij.openapi.fileTypes.FileType
import com.intellij.testFramework.LightVirtualFile
import java.util.Objects

class KubernetesVirtualFile(
  private val parent: KubernetesVirtualDirectory,
  name: String,
  fileType: FileType
) : LightVirtualFile(name, fileType, "") {

  override fun getParent(): KubernetesVirtualDirectory {
    return parent
  }

  override fun equals(other: Any?): Boolean {
    return this === other ||
        other is KubernetesVirtualFile &&
        this.name == other.name &&
        this.parent == other.parent
  }

  override fun hashCode(): Int {
    return Objects.hash(this.name, this.parent)
  }

  init {
    // Marks the file so the document manager tracks its document even though the file is not on
    // disk.
    putUserData(FileDocumentManagerBase.TRACK_NON_PHYSICAL, true)
  }

}
