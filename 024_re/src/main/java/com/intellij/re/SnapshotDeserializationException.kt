package com.intellij.re

/** The database snapshot holds an object of the wrong kind where a table, column or foreign key was expected. */
class SnapshotDeserializationException(message: String) : RuntimeException(message)
