/*
 * Builds a JoinTable annotation for many-to-many and one-to-one attributes from the table name,
 * the first join column and the first inverse join column. For an attribute already present in the
 * entity, any of these names that equals what SpringImplicitNamingStrategy derives is left out.
 * isInsert combines the shared cardinality check, a non-empty result from getParameters and
 * needsJoinTableUpdate, and generateModel reuses getParameters to fill the builder. Join column
 * names are also requested as constants when the project config enables both entity constants and
 * column-name constants.
 */
package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.backend.ed.getJpaFqn
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationWithConstants
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.StringParameter
import com.intellij.jpa.jpb.model.core.model.ConstantAttributeValue
import com.intellij.jpa.jpb.model.liquibase.ns.SpringImplicitNamingStrategy
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeCacheProvider
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn
import com.intellij.jpa.jpb.model.util.annotation.JoinTable
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.psi.PsiField

class JpaJoinTableAnnotation(project: Project) :
    AnnotationWithConstants(project, JpaAttributeAnnotation.JoinTable) {

    /**
     * May be null, and a null config turns off constant generation for join column names.
     */
    val pluginProjectConfig = JpaPluginProjectConfig.getInstance(project)

    override fun isInsert(attribute: EntityAttribute, entity: Entity): Boolean {
        // getParameters builds the whole map here just to test it for emptiness. An existing
        // attribute whose names all match the derived ones therefore gets no annotation.
        return AbstractCardinalityAnnotation.insertCondition(attribute) &&
                attribute.cardinality in listOf(
            EntityAttribute.Cardinality.MANY_TO_MANY,
            EntityAttribute.Cardinality.ONE_TO_ONE
        ) &&
                attribute.joinTable != JoinTable.NULL_ANNOTATION &&
                getParameters(attribute, entity, entity.module).isNotEmpty() &&
                needsJoinTableUpdate(entity, attribute)
    }

    override fun isModify() = false

    // JPA
    // @JoinTable ( name = "tablename", // name of the joinTable
    //            joinColumns = @JoinColumn ( name = "X_ID" ), // name of the column in our joinTable that references the present entity ID
    //            inverseJoinColumns = @JoinColumn ( name = "Y_ID" ) // name of the column in our joinTable that references the target entity that is referred by the field.
    // )
    override fun generateModel(attr: EntityAttribute, entity: Entity?, project: Project): AnnotationModel {
        // With a null entity the module is null too, and the attribute is treated as new, so every
        // non-blank name is emitted.
        val module = entity?.module
        val builder = AnnotationModel.builder(descriptor.getFqn(project, module))
        processParams(getParameters(attr, entity, module), attr, builder, module)
        return builder.build()
    }

    private fun getParameters(
        attr: EntityAttribute,
        entity: Entity?,
        module: Module?
    ): Map<String, AnnotationParameter> {
        val joinTable = attr.joinTable
        val params = mutableMapOf<String, AnnotationParameter>()

        // Tracks whether an earlier parameter was emitted, so that later parameters start on a new
        // line while the first stays inline.
        var addNewLine = false
        // The match needs both name and type, so an attribute whose type changed counts as new and
        // has all its names written out.
        val existingAttribute = entity?.getAttributes()?.find { (attr.name == it.name && attr.type == it.type) }
        val isExistingAttribute = existingAttribute != null
        val namingStrategy = SpringImplicitNamingStrategy.getInstance(project)
        // name
        joinTable.name?.takeIf { it.isNotBlank() }?.let { name ->
            val nameOfExistingValue = isExistingAttribute &&
                    namingStrategy.determineJoinTableName(entity!!, attr) == joinTable.name
            // For example, an existing attribute whose table name equals the strategy's derived
            // join table name gets no name parameter, while a new attribute always gets it.
            if ((!isExistingAttribute || !nameOfExistingValue)) {
                params["name"] = StringParameter(name)
                addNewLine = true
            }
        }

        // joinColumns
        var joinColumn = joinTable.firstJoinColumn
        // True only when the config, its state and both flags are present and set. The state!!
        // after the first check is reached only when state is non-null.
        val constantsOnColumnName =
            pluginProjectConfig?.state?.useConstantsForEntities == true && pluginProjectConfig.state!!.constantsOnColumnName
        // Only the first join column is read, and a null or blank name emits nothing.
        if (joinColumn != JoinColumn.NULL_ANNOTATION && joinColumn.name != null && joinColumn.name!!.isNotBlank()) {
            val nameOfExistingValue = isExistingAttribute && joinColumn.name ==
                    namingStrategy.determineJoinColumnName(entity!!, attr)[0].name
            if (!isExistingAttribute || !nameOfExistingValue) {
                val joinColumnModelBuilder = AnnotationModel
                    .builder(
                        getJpaFqn(
                            project,
                            module,
                            JpaAttributeAnnotation.JoinColumn
                        )
                    )
                    .add("name", joinColumn.name!!)
                // The constant request carries the JoinColumn annotation name, the parameter name
                // and the column name, so that the column name can become a constant.
                if (constantsOnColumnName) {
                    joinColumnModelBuilder
                        .toCreate(
                            mutableListOf(
                                ConstantAttributeValue(
                                    getJpaFqn(
                                        project,
                                        module,
                                        JpaAttributeAnnotation.JoinColumn
                                    ), "name", null, joinColumn.name!!
                                )
                            )
                        )
                }

                if (addNewLine) {
                    params["joinColumns"] = ArrayParameter.single(joinColumnModelBuilder.build()).onNewLine()
                } else {
                    params["joinColumns"] = ArrayParameter.single(joinColumnModelBuilder.build())
                    addNewLine = true
                }
            }
        }

        // inverseJoinColumns
        joinColumn = joinTable.firstInverseJoinColumn
        // Unlike joinColumns, this builder is prepared before the blank-name check below, so a
        // blank name builds a model that is then discarded.
        if (joinColumn != JoinColumn.NULL_ANNOTATION && joinColumn.name != null) {

            val joinColumnModelBuilder = AnnotationModel.builder(
                getJpaFqn(
                    project,
                    module,
                    JpaAttributeAnnotation.JoinColumn
                )
            )
                .add("name", joinColumn.name!!)
            if (constantsOnColumnName) {
                joinColumnModelBuilder
                    .toCreate(
                        mutableListOf(
                            ConstantAttributeValue(
                                getJpaFqn(
                                    project,
                                    module,
                                    JpaAttributeAnnotation.JoinColumn
                                ), "name", null, joinColumn.name!!
                            )
                        )
                    )
            }

            if (joinColumn.name != null && joinColumn.name!!.isNotBlank()) {
                val matchingExistingValue = isExistingAttribute && joinColumn.name ==
                        namingStrategy.determineInverseJoinColumn(entity!!, attr)[0].name
                // Compared against the first column that the naming strategy derives for the
                // inverse side.
                if (!isExistingAttribute || !matchingExistingValue) {
                    if (addNewLine) {
                        params["inverseJoinColumns"] = ArrayParameter.single(joinColumnModelBuilder.build()).onNewLine()
                    } else {
                        // addNewLine is not updated here because no parameter follows.
                        params["inverseJoinColumns"] = ArrayParameter.single(joinColumnModelBuilder.build())
                    }
                }
            }
        }

        return params
    }

    /**
     * The first function reads the table name from a model attribute. The second reads it from the
     * join table cached for a PSI field, falling back to an empty string when that name is null.
     */
    override fun getConstantAttributes(): Map<String, Pair<(EntityAttribute) -> String, (PsiField) -> String>> {
        val cacheProvider = EntityAttributeCacheProvider.getInstance(project)
        return mutableMapOf("name" to Pair({ attr: EntityAttribute -> attr.joinTable.name },
            { field: PsiField -> cacheProvider.getJoinTable(field).name ?: "" }))
    }

    /**
     * Checks whether the owner flag, cardinality, join table or join columns of the attribute differ
     * from the attribute currently stored in the entity.
     */
    private fun needsJoinTableUpdate(entity: Entity, attributeModel: EntityAttribute) : Boolean {
        val entityAttribute = entity.getAttribute(attributeModel.name)

        // An EntityModel, or an attribute not yet stored in the entity, always counts as changed.
        // Otherwise a difference in any single compared property, such as the join columns alone,
        // is enough.
        return entity is EntityModel ||
                entityAttribute == null ||
                entityAttribute.isOwner != attributeModel.isOwner ||
                entityAttribute.cardinality != attributeModel.cardinality ||
                entityAttribute.joinTable != attributeModel.joinTable ||
                entityAttribute.joinColumns != attributeModel.joinColumns
    }
}
