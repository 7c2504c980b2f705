package com.intellij.liquibase.common.ddl.model

/** An index generated from the model: its name, whether it is unique, and its columns in order. */
open class JIndex(val name: String, val isUnique: Boolean, val columns: List<String>)
