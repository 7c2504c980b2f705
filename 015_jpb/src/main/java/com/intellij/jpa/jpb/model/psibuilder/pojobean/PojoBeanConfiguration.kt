package com.intellij.jpa.jpb.model.psibuilder.pojobean

/**
 * Defaults describe a mutable class with a no-argument constructor; every flag is independent, and
 * no check here rejects combinations such as a record that is also mutable.
 */
data class PojoBeanConfiguration(
    val isRecord: Boolean = false,
    val isNoArgumentConstructor: Boolean = true,
    val isAllArgsConstructor: Boolean = false,
    val isMutable: Boolean = true,
    val isFinal: Boolean = true,
    val isFluentSetters: Boolean = false,
    val isEqualsHashCode: Boolean = false,
    val isToString: Boolean = false,
    val isAnnotationsOnGetter: Boolean = false,
    val isLombokGetter: Boolean = false,
    val isLombokSetter: Boolean = false,
    /** Generate setters for the fields. */
    val setters: Boolean = true,
    /** Generate getters for the fields. */
    val getters: Boolean = true,
    /** Generate equals and hashCode. */
    val equalsAndHashCode: Boolean = false,
    /** Use Lombok annotations instead of generated members. */
    val useLombok: Boolean = false,
    /** Generate Javadoc for the members. */
    val generateJavadoc: Boolean = false,
    /** Use Lombok annotations even when useLombok is off, for projects that have Lombok. */
    val forceLombok: Boolean = false,
    /** Leave a blank line after @Override. */
    val spaceAfterOverride: Boolean = false,
)
