package com.intellij.flyway

/** The class that a Java-based migration is created as. */
class JavaMigrationModel(val packageName: String, val className: String)
