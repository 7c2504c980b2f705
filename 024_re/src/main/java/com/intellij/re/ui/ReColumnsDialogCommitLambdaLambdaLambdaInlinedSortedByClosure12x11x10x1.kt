package com.intellij.re.ui

import com.intellij.jpa.jpb.model.model.EntityAttributeModel

// Orders attributes without a TODO comment before those with one
internal class ReColumnsDialogCommitLambdaLambdaLambdaInlinedSortedByClosure12x11x10x1<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((a as EntityAttributeModel).isTodoComment, (b as EntityAttributeModel).isTodoComment)
}
