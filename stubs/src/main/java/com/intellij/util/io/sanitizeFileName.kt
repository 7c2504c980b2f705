// Stand-in for the host platform's sanitizeFileName: a file name that every file system accepts.
@file:JvmName("SanitizeFileNameKt")

package com.intellij.util.io

private const val MAX_FILE_NAME_LENGTH = 255

/**
 * [name] with each run of characters other than letters, digits, '.', '-' and '_' replaced by [replacement] (or
 * dropped when it is null), cut to the length a file name may have with [extension] added.
 */
fun sanitizeFileName(name: String, replacement: String? = "_", truncateIfNeeded: Boolean = true, extension: String? = null): String {
  val sanitized = name.replace(Regex("[^\\p{L}\\p{N}._-]+"), replacement ?: "")
  val suffix = extension?.let { ".$it" } ?: ""
  val maxLength = MAX_FILE_NAME_LENGTH - suffix.length
  return (if (truncateIfNeeded && sanitized.length > maxLength) sanitized.substring(0, maxLength) else sanitized) + suffix
}
