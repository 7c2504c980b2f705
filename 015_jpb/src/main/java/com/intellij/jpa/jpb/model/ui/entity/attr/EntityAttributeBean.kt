package com.intellij.jpa.jpb.model.ui.entity.attr

import com.intellij.jpa.jpb.model.model.EntityAttribute

/** The attribute an attribute type field edits the type of. */
interface EntityAttributeBean {
    /**
     * How the attribute is mapped; isId and isVersion mark its id and version attributes.
     */
    val mappingType: EntityAttribute.MappingType
    val isId: Boolean
    val isVersion: Boolean
}
