package com.intellij.liquibase.common.config

/** The side of a diff: the JPA model or a database. */
enum class ChangelogDiffType {
  MODEL,
  DB
}
