package com.intellij.jpa.jpb.model.action.creation.entity

/** The sequence an id attribute takes its values from. */
interface SequenceItem {
    /**
     * The sequence name as the mapping writes it.
     */
    val name: String
}
