package com.intellij.kubernetes.model

/**
 * With $CWD be a directory of kustomization.yaml,
 * if refText contains ".." or ".", it could be surely mark file as "local"
 */
internal fun String.isSurelyLocalPath(): Boolean {
  // Both separators split, so "..\\base" and "../base" count the same; "base/x" has no dot segment
  // and is not local.
  val tokenizedPath = this.split('/', '\\')
  return tokenizedPath.contains("..") || tokenizedPath.contains(".")
}
