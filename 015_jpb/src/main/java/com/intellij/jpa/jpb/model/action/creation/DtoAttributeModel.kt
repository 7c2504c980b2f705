package com.intellij.jpa.jpb.model.action.creation

import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.constraint.Constraint

/**
 * One attribute of a DTO, taken from an entity attribute. An entity-typed attribute has a sub-DTO,
 * described by subDtoType, its class name or FQN and its own attributes.
 */
class DtoAttributeModel(var name: String, var attribute: EntityAttribute) {
    /**
     * Null until a sub-DTO kind is chosen.
     */
    var subDtoType: SubDtoType? = null
    var dtoFqn: String? = null
    var dtoClassName: String? = null
    var dtoNestedClassName: String? = null
    var entityFqn: String? = null
    /**
     * Attributes of the sub-DTO, each again a DtoAttributeModel, so sub-DTOs can nest to any
     * depth.
     */
    val attributes: MutableList<DtoAttributeModel> = ArrayList()
    val constraints: MutableList<Constraint> = ArrayList()
}
