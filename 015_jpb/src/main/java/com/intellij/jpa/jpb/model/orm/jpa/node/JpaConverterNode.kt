/*
 * Tree node for one JPA attribute converter class, shown as a class node with the entity-side and
 * database-side type names as its location text. Equality and hashing combine the superclass
 * result with the converter's type class.
 */
package com.intellij.jpa.jpb.model.orm.jpa.node

import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.projectView.impl.nodes.ClassTreeNode
import com.intellij.jpa.jpb.model.backend.ed.indexing.JpaConverterModel
import com.intellij.openapi.project.Project

class JpaConverterNode(project: Project, val model: JpaConverterModel) :
    ClassTreeNode(
        project,
        model.typeClass!!,
        ViewSettings.DEFAULT
    ) {

    override fun updateImpl(data: PresentationData) {
        super.updateImpl(data)
        // For example, entity type Money and database type String give the location text "Money -
        // String".
        data.locationString = model.entityTypeClassName + " - " + model.dbTypeClassName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as JpaConverterNode

        return model.typeClass == other.model.typeClass
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null typeClass contributes 0, which matches the null-safe comparison in equals.
        result = 31 * result + (model.typeClass?.hashCode() ?: 0)
        return result
    }
}
