/*
 * A read-only in-memory directory node in the Kubernetes file tree. Children are kept by name in a
 * concurrent map and are made on demand by mkdir, mkdirs and touch. Asking for a name that already
 * exists returns the existing entry instead of a new one. Equality and hashing follow the name and
 * the whole parent chain, so nodes built separately at the same path compare equal.
 */
package com.intellij.kubernetes.view.vfs

import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.fileTypes.UnknownFileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.testFramework.LightVirtualFileBase
import com.intellij.util.LocalTimeCounter
import com.intellij.util.concurrency.annotations.RequiresWriteLock
import com.intellij.util.containers.toArray
import org.jetbrains.yaml.YAMLFileType
import java.io.InputStream
import java.io.OutputStream
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

class KubernetesVirtualDirectory(name: String, private val parent: KubernetesVirtualDirectory?)
  : LightVirtualFileBase(name, UnknownFileType.INSTANCE, LocalTimeCounter.currentTime()) {

  /**
   * Keys are child names, and each name maps to exactly one entry: either a subdirectory or a
   * file.
   */
  private val children: ConcurrentHashMap<String, LightVirtualFileBase> = ConcurrentHashMap(1)

  init {
    // Calls super directly because the override below never stores the flag: it ignores false and
    // rejects true.
    super.setWritable(false)
  }

  override fun getParent(): KubernetesVirtualDirectory? {
    return parent
  }

  override fun getChildren(): Array<VirtualFile> {
    return children.values.toArray(VirtualFile.EMPTY_ARRAY)
  }

  override fun equals(other: Any?): Boolean {
    return this === other ||
        other is KubernetesVirtualDirectory
        && this.name == other.name
        && this.parent == other.parent
  }

  override fun hashCode(): Int {
    return Objects.hash(this.name, this.parent)
  }

  override fun isDirectory(): Boolean {
    return true
  }

  override fun setWritable(writable: Boolean) {
    if (writable) throw UnsupportedOperationException()
  }

  override fun getOutputStream(requestor: Any?, newModificationStamp: Long, newTimeStamp: Long): OutputStream {
    throw UnsupportedOperationException()
  }

  override fun contentsToByteArray(): ByteArray {
    throw UnsupportedOperationException()
  }

  override fun getInputStream(): InputStream {
    throw UnsupportedOperationException()
  }

  @RequiresWriteLock
  fun mkdir(name: String): KubernetesVirtualDirectory {
    val file = children.computeIfAbsent(name) { KubernetesVirtualDirectory(it, this) }
    // Throws IllegalArgumentException when the name already belongs to a file, and leaves that
    // file in place.
    require(file is KubernetesVirtualDirectory) { "$name: File exists" }
    return file
  }

  /** The directory at the path of [names] under this one, made where missing; null names are skipped. */
  @RequiresWriteLock
  fun mkdirs(vararg names: String?): KubernetesVirtualDirectory =
    names.filterNotNull().fold(this) { directory, name -> directory.mkdir(name) }

  @RequiresWriteLock
  fun touch(name: String, fileType: LanguageFileType = YAMLFileType.YML): LightVirtualFileBase {
    // Returns whatever entry already has this name, which may be a directory. The file type is
    // used only when a new file is created.
    return children.computeIfAbsent(name) { KubernetesVirtualFile(this, it, fileType) }
  }

}
