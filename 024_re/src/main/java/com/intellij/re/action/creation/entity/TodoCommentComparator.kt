/*
 * Orders entity attributes by isTodoComment, so in ascending order false sorts before true.
 */
package com.intellij.re.action.creation.entity

import com.intellij.jpa.jpb.model.model.EntityAttributeModel

internal class TodoCommentComparator : Comparator<EntityAttributeModel> {
    override fun compare(a: EntityAttributeModel, b: EntityAttributeModel) =
        compareValues(a.isTodoComment, b.isTodoComment)
}
