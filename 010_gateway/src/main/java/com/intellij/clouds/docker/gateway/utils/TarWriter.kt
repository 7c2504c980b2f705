package com.intellij.clouds.docker.gateway.utils

import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import java.io.Closeable
import java.nio.file.Files
import java.nio.file.Path

/**
 * Writes entries into a .tar file.
 */
class TarWriter(file: Path) : Closeable {
  /**
   * POSIX long file mode lets names longer than the tar header's 100 characters be written instead
   * of failing.
   */
  private val output = TarArchiveOutputStream(Files.newOutputStream(file)).apply { setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX) }

  fun addEntry(content: ByteArray, name: String) {
    val entry = TarArchiveEntry(name)
    // The size goes into the entry header, so it must be set before putArchiveEntry and must match
    // the bytes written.
    entry.size = content.size.toLong()
    output.putArchiveEntry(entry)
    output.write(content)
    output.closeArchiveEntry()
  }

  override fun close() {
    // finish writes the tar end-of-archive records before the stream is closed.
    output.finish()
    output.close()
  }
}

/** Adds the file [file] under [name]. */
fun TarWriter.addEntry(file: Path, name: String) {
  // The whole file is read into memory.
  addEntry(Files.readAllBytes(file), name)
}

/** Writes the .tar file [file] with the entries that [block] adds. */
suspend fun writeToTar(file: Path, block: suspend TarWriter.() -> Unit) {
  TarWriter(file).use { it.block() }
}
