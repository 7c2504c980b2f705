package com.intellij.jpa.jpb.model.generator

/** Where generated members go in a class: at the caret, before the first field, at the end, or after the fields. */
enum class InsertPosition {
    Caret,
    First,
    Last,
    AfterFields
}
