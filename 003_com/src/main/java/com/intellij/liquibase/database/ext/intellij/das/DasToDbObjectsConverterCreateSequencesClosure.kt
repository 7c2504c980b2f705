/*
 * Maps one model sequence to a Liquibase Sequence by copying its name, start value and increment;
 * all other fields keep their defaults.
 */
package com.intellij.liquibase.database.ext.intellij.das

import com.intellij.database.model.basic.BasicSequence

import liquibase.structure.core.Sequence

internal object DasToDbObjectsConverterCreateSequencesClosure : Function1<BasicSequence, Sequence> {
    override fun invoke(it: BasicSequence) =
        Sequence().apply {
            name = it.name
            startValue = it.startValue
            incrementBy = it.sequenceIdentity.increment
        }
}
