package com.intellij.kubernetes.helm.tgz

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileSystem
import com.intellij.openapi.vfs.newvfs.ArchiveFileSystem
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream

/**
 * Read-only view of gzipped tar archives (the `.tgz` charts that `helm dependency update` downloads). A file
 * inside is addressed as `<archive path>!/<path in archive>`.
 */
object TgzFileSystem : ArchiveFileSystem() {
  private const val SEPARATOR = "!/"

  private class Archive(val stamp: Long, val root: Entry)

  private val archives = ConcurrentHashMap<String, Archive>()

  override fun getProtocol(): String = "tgz"

  override fun findFileByPath(path: String): VirtualFile? {
    val archivePath = path.substringBefore(SEPARATOR)
    val local = LocalFileSystem.getInstance().findFileByPath(archivePath) ?: return null
    val root = findRootByLocalArchive(local) ?: return null
    return root.findFileByRelativePath(path.substringAfter(SEPARATOR, ""))
  }

  /** The root directory of the archive [file]; null if it can't be read. */
  fun findRootByLocalArchive(file: VirtualFile): VirtualFile? {
    if (file.isDirectory || !file.isValid) return null
    val stamp = file.toNioPath().toFile().lastModified()
    archives[file.path]?.takeIf { it.stamp == stamp }?.let { return it.root }
    val root = try {
      read(file)
    }
    catch (e: Exception) {
      return null
    }
    archives[file.path] = Archive(stamp, root)
    return root
  }

  /** The archive that holds [file], if it lies in one. */
  fun getLocalArchive(file: VirtualFile): VirtualFile? = (file as? Entry)?.archive

  private fun read(archive: VirtualFile): Entry {
    val root = Entry(archive, "", null, true)
    DataInputStream(GZIPInputStream(archive.getInputStream())).use { input ->
      var longName: String? = null
      val header = ByteArray(512)
      while (true) {
        try {
          input.readFully(header)
        }
        catch (e: EOFException) {
          break
        }
        if (header.all { it == 0.toByte() }) break
        val size = text(header, 124, 12).trim().ifEmpty { "0" }.toLong(8)
        val type = header[156].toInt().toChar()
        val content = readContent(input, size)
        val prefix = if (text(header, 257, 6).startsWith("ustar")) text(header, 345, 155) else ""
        val name = longName ?: listOf(prefix, text(header, 0, 100)).filter { it.isNotEmpty() }.joinToString("/")
        longName = null
        when (type) {
          'L' -> longName = String(content, Charsets.UTF_8).trimEnd('\u0000')
          '5' -> root.directory(name.trimEnd('/'))
          '0', '\u0000', '7' -> {
            val path = name.trimEnd('/')
            val parent = root.directory(path.substringBeforeLast('/', ""))
            parent.add(Entry(archive, path, parent, false, content))
          }
        }
      }
    }
    return root
  }

  private fun readContent(input: DataInputStream, size: Long): ByteArray {
    val out = ByteArrayOutputStream(size.toInt())
    val buffer = ByteArray(512)
    var left = size
    while (left > 0) {
      input.readFully(buffer)
      out.write(buffer, 0, minOf(512L, left).toInt())
      left -= 512
    }
    return out.toByteArray()
  }

  private fun text(header: ByteArray, offset: Int, length: Int): String {
    val end = (offset until offset + length).firstOrNull { header[it] == 0.toByte() } ?: (offset + length)
    return String(header, offset, end - offset, Charsets.UTF_8)
  }

  private class Entry(val archive: VirtualFile,
                      private val pathInArchive: String,
                      private val parentEntry: Entry?,
                      private val directory: Boolean,
                      private val content: ByteArray = ByteArray(0)) : VirtualFile() {
    private val childEntries = LinkedHashMap<String, Entry>()

    fun add(child: Entry) {
      childEntries[child.name] = child
    }

    /** The directory at [path] below this root, created on the way if the archive lists no entry for it. */
    fun directory(path: String): Entry =
      path.split('/').filter { it.isNotEmpty() }.fold(this) { dir, name ->
        dir.childEntries.getOrPut(name) { Entry(archive, listOf(dir.pathInArchive, name).filter { it.isNotEmpty() }.joinToString("/"), dir, true) }
      }

    override fun getName(): String = pathInArchive.substringAfterLast('/').ifEmpty { archive.name }
    override fun getPath(): String = archive.path + SEPARATOR + pathInArchive
    override fun isDirectory(): Boolean = directory
    override fun isValid(): Boolean = archive.isValid
    override fun getParent(): VirtualFile? = parentEntry
    override fun getChildren(): Array<VirtualFile> = childEntries.values.toTypedArray()
    override fun contentsToByteArray(): ByteArray = content
    override fun getFileSystem(): VirtualFileSystem = TgzFileSystem
    override fun isWritable(): Boolean = false
    override fun equals(other: Any?): Boolean = other is Entry && other.getPath() == getPath()
    override fun hashCode(): Int = getPath().hashCode()
  }
}
