package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.util.isEmpty
import java.nio.file.Path
import kotlin.sequences.generateSequence
import kotlin.sequences.map

private const val INIT_OPTION_COUNT = 5

private fun Path.generateUniqueFolderName(): Path {
  // Candidates are siblings of this path, so the path must have a parent.
  val candidates = generateSequence(0) { it + 1 }.map { index ->
    if (index == 0) this else this.parent.resolve("${this.fileName}_${index}")
  }
  // Returns the first candidate whose isEmpty() holds, starting with this path itself, then
  // name_1, name_2.
  return candidates.first { it.isEmpty() }
}
