package com.intellij.jpa.jpb.model.model

/** How the value of a new entity's id is generated, as offered when entities are created from tables. */
enum class IdGeneratedStrategy {
    AUTO,
    IDENTITY,
    SEQUENCE,
    TABLE,
    UUID;

    /**
     * Throws IllegalArgumentException if GeneratedStrategy has no constant with the same name.
     */
    fun toGeneratedStrategy(): EntityAttribute.GeneratedStrategy = EntityAttribute.GeneratedStrategy.valueOf(name)
}
