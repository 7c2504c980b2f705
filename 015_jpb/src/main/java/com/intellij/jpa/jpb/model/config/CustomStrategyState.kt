package com.intellij.jpa.jpb.model.config

/** The naming the project's DDL uses: a physical naming strategy (a built-in one or the project's own class) and sequence naming. */
class CustomStrategyState {
    /** The built-in physical naming strategies, by the simple name of the Hibernate/Spring class, and Custom for the project's own. */
    enum class PhysicalNamingStrategyEnum {
        /**
         * Stored by name in the settings file, so renaming a constant loses a saved choice.
         */
        Custom,
        PhysicalNamingStrategyStandardImpl,
        SpringPhysicalNamingStrategy,
        CamelCaseToUnderscoresNamingStrategy
    }

    /** Null when not chosen: the persistence unit's strategy, or the default one, applies. */
    var physicalNamingStrategy: PhysicalNamingStrategyEnum? = null

    /** The class of the project's own strategy, with physicalNamingStrategy Custom. */
    var customNamingStrategyFqn: String? = null

    /**
     * AUTO_DETECT unless the user picks one.
     */
    var sequenceNamingStrategy: SequenceNamingStrategyEnum = SequenceNamingStrategyEnum.AUTO_DETECT
}
