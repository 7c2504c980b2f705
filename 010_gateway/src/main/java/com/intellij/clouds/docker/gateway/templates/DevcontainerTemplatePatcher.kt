/*
 * Loads a template file as text and rewrites the volumes sections only when the file is named
 * docker-compose.yml. A VolumeWriter buffers one section at a time, and patchVolumes flushes that
 * buffer into the output when a new "volumes:" line, a non-list line or the end of input is
 * reached.
 */
package com.intellij.clouds.docker.gateway.templates

import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.name

class DevcontainerTemplatePatcher {

  fun loadAndPatch(path: Path): String {
    val text = Files.readString(path)
    val name = path.name
    return when (name) {
      "docker-compose.yml" -> patchVolumes(text)
      else -> text
    }
  }

  /**
   * Indentation is not tracked, so a section ends at the first non-empty line that is neither a "-
   * " entry nor a "#" comment.
   */
  private fun patchVolumes(content: String): String {
    var volumeWriter: VolumeWriter? = null
    val output = StringBuilder()

    for (line : String in content.lines()) {
      val trimmed = line.trim()
      if (trimmed.startsWith("volumes:")) {
        volumeWriter?.let { output.append(it.getContent()) }
        volumeWriter = VolumeWriter()
        volumeWriter.appendLine(line)
      } else if (volumeWriter != null) {
        if (trimmed.startsWith("- ")) {
          // Mount entries referring outside the template folder are kept as "#"-prefixed lines
          // rather than removed.
          if (containsDotDotRef(trimmed)) {
            volumeWriter.commentOut(line)
          } else {
            volumeWriter.appendVolume(line)
          }
        } else if (trimmed.isNotEmpty() && !trimmed.startsWith("#")) {
          output.append(volumeWriter.getContent())
          output.append(line).append('\n')
          volumeWriter = null
        } else {
          volumeWriter.appendLine(line)
        }
      } else {
        output.append(line).append('\n')
      }
    }
    // a volumes section at the end of the file is still pending
    if (volumeWriter != null) {
      output.append(volumeWriter.getContent())
    }
    // drop any trailing "\n"
    return output.toString().trimEnd('\n')
  }

  /**
   * For example "- ../src:/workspace:cached" splits into "../src", "/workspace" and "cached"; the
   * first part starts with "..", so the result is true.
   */
  private fun containsDotDotRef(volString: String): Boolean {
    return volString.removePrefix("- ")
      .split(":")
      .any { it.startsWith("..") }
  }

  private class VolumeWriter {
    private val volumeSection = StringBuilder()
    private var volCount = 0
    private var workspaceExcluded = false

    fun appendLine(line: String) {
      volumeSection.append(line).append('\n')
    }

    fun commentOut(line: String) {
      workspaceExcluded = true
      volumeSection.append("#")
      volumeSection.append(line).append('\n')
    }

    fun appendVolume(line: String) {
      volCount++
      volumeSection.append(line).append('\n')
    }

    fun getContent(): String {
      // Prefixing the whole buffer comments only its first line, the header; for example
      // "volumes:" followed only by "- ../a:/w" becomes "#volumes:" then "#- ../a:/w", leaving no
      // empty list.
      return if (volCount == 0 && workspaceExcluded) {
        "#" + volumeSection.toString()
      } else {
        volumeSection.toString()
      }
    }
  }
}
