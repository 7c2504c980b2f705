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
)
