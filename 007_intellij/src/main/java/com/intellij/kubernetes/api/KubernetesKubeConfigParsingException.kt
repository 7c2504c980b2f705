/*
 * An unchecked failure that names the file that could not be parsed and keeps the underlying
 * cause.
 */
package com.intellij.kubernetes.api

internal class KubernetesKubeConfigParsingException(fileUrl: String, cause: Throwable) :
  RuntimeException("Unable to parse file: $fileUrl", cause)
