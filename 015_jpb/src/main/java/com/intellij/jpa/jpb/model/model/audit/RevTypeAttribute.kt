package com.intellij.jpa.jpb.model.model.audit

import com.intellij.jpa.jpb.model.model.CachedEntityAttributeModel
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.service.EnversService
import com.intellij.openapi.project.Project

/** The revision type column of an audit table (added, modified, deleted); in some audit tables part of the primary key. */
class RevTypeAttribute @JvmOverloads constructor(project: Project, val isPkAttribute: Boolean = false) : CachedEntityAttributeModel() {
    init {
        val revisionTypeField = EnversService.getInstance(project).actualEnversProperties.revisionTypeFieldName
        name = revisionTypeField
        column = revisionTypeField
        type = Datatypes.BasicDatatype.Byte
        mappingType = EntityAttribute.MappingType.DATATYPE
        isId = isPkAttribute
        isMandatory = isPkAttribute
    }
}
