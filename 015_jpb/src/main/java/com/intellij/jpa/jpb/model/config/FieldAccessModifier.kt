package com.intellij.jpa.jpb.model.config

/** The access modifier given to generated entity fields. */
enum class FieldAccessModifier {
    /**
     * PRIVATE is the default of ProjectState.accessModifier.
     */
    PRIVATE,
    PROTECTED
}
