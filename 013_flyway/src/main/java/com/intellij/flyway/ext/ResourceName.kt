package com.intellij.flyway.ext

/** The parts of a migration file name, as ResourceNameParser splits it, e.g. V1.2__add_users.sql. */
data class ResourceName(
  val prefix: String,
  val version: String,
  val separator: String,
  val description: String,
  val extension: String,
  val filenameWithExtension: String,
)
