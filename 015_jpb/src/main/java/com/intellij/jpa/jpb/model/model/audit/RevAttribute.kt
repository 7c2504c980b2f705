package com.intellij.jpa.jpb.model.model.audit

import com.intellij.jpa.jpb.model.model.CachedEntityAttributeModel
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.service.EnversService
import com.intellij.openapi.project.Project

/** The revision number column of an audit table: part of its primary key, refers to the revision entity. */
class RevAttribute(project: Project) : CachedEntityAttributeModel() {
    init {
        // The settings are read once, at construction; a later change to them does not rename this
        // instance.
        val revisionField = EnversService.getInstance(project).actualEnversProperties.revisionFieldName
        name = revisionField
        column = revisionField
        type = Datatypes.BasicDatatype.Integer
        mappingType = EntityAttribute.MappingType.DATATYPE
        // Both id and mandatory, as part of the audit table's primary key.
        isId = true
        isMandatory = true
    }
}
