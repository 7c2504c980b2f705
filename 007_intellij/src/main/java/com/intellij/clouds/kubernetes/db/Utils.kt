/*
 * Pulls the port text out of a URL-like string.
 */
package com.intellij.clouds.kubernetes.db

internal fun String.getPortFromUrl(): String {
  return this.substringAfter("//").substringAfter(":").substringBefore("/")
}
