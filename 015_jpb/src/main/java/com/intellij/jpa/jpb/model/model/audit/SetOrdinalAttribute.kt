package com.intellij.jpa.jpb.model.model.audit

import com.intellij.jpa.jpb.model.model.CachedEntityAttributeModel
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute

/** The ordinal column that an audited collection table of a set gets, part of its primary key. */
class SetOrdinalAttribute : CachedEntityAttributeModel() {
    init {
        name = COLUMN
        column = COLUMN
        type = Datatypes.BasicDatatype.Integer
        mappingType = EntityAttribute.MappingType.DATATYPE
        isId = true
        isMandatory = true
    }

    companion object {
        const val COLUMN = "SETORDINAL"
    }
}
