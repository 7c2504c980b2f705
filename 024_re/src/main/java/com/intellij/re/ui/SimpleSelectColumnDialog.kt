/*
 * Specializes the generic attribute-selection dialog for Liquibase columns, passing it every
 * column, the current ID columns and a localized title.
 */
package com.intellij.re.ui

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.openapi.project.Project
import liquibase.structure.core.Column

class SimpleSelectColumnDialog(
    project: Project,
    allColumns: Collection<Column>,
    selectedIdColumns: Collection<Column>
) : SimpleSelectAttributeDialog<Column>(
    project, allColumns, selectedIdColumns,
    JpaModelBundle.message("select.id.columns")
) {
    /**
     * The parent dialog gets each column's Liquibase name as its attribute name.
     */
    override fun getAttributeName(attribute: Column): String {
        return attribute.name
    }
}
