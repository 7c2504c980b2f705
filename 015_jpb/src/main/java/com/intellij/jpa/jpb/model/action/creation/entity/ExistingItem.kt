package com.intellij.jpa.jpb.model.action.creation.entity

/** A sequence that already exists, named as the mapping names it. */
data class ExistingItem(override val name: String) : SequenceItem
