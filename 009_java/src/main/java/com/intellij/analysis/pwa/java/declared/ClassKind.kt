package com.intellij.analysis.pwa.java.declared

/**
 * The kind of a declared Java class; its ordinal feeds the class's signature hash.
 */
enum class ClassKind { CLASS, INTERFACE, ENUM, ANNOTATION, RECORD }
