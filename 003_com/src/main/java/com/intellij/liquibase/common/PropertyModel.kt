package com.intellij.liquibase.common

/** A changelog property as a writer copies it from a generated property tag. */
data class PropertyModel(val name: String?, val value: String?, val dmbs: String?)
