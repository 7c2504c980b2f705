package com.intellij.jpa.jpb.model.config

/** How sequences are named for new entities: one per entity, one shared, or as the project already does. */
enum class SequenceNamingStrategyEnum {
    /**
     * The default of CustomStrategyState.sequenceNamingStrategy.
     */
    AUTO_DETECT,
    SEQUENCE_PER_ENTITY,
    SINGLE_SEQUENCE
}
