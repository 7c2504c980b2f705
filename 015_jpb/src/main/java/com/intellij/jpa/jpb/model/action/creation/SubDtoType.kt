package com.intellij.jpa.jpb.model.action.creation

/** How a DTO carries an entity-typed attribute. */
enum class SubDtoType {
    /** The referenced entity's attributes go into the DTO itself. */
    FLAT,
    /** An existing DTO class is used. */
    EXIST_CLASS,
    /** A new DTO class of its own is generated. */
    NEW_CLASS,
    /** A new class nested in the DTO is generated. */
    NEW_NESTED_CLASS
}
