// Stand-in for the host platform's path helpers.
@file:JvmName("PathKt")

package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.Path

/** Creates the directories above the path that are missing; returns the path. */
fun Path.createParentDirectories(): Path {
  parent?.let { Files.createDirectories(it) }
  return this
}
