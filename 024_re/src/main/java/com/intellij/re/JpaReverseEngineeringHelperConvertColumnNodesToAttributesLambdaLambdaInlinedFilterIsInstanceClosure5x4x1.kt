/*
 * Predicate that answers true only for DbColumnTreeNode instances and false for anything else,
 * null included.
 */
package com.intellij.re

import com.intellij.re.ui.DbColumnTreeNode

object JpaReverseEngineeringHelperConvertColumnNodesToAttributesLambdaLambdaInlinedFilterIsInstanceClosure5x4x1 : (Any?) -> Boolean {
    override fun invoke(obj: Any?): Boolean {
        return obj is DbColumnTreeNode
    }
}
