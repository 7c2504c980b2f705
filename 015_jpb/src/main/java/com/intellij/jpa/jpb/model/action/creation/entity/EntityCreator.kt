package com.intellij.jpa.jpb.model.action.creation.entity

/** Creates entity classes; the id type a new entity gets by default is kept in the project settings. */
class EntityCreator {
    /** The Java type of a new entity's id. */
    enum class IdType(val fqn: String) {
        LONG("java.lang.Long"),
        INTEGER("java.lang.Integer"),
        UUID("java.util.UUID"),
        STRING("java.lang.String")
    }
}
