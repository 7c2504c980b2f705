/*
 * Adapts the generic Java entity writer to this plugin's project settings and to Lombok, editing
 * PSI classes to match an Entity model. Overrides decide whether getters and setters are generated
 * and where new annotations are inserted. They also swap entity and table name literals for
 * constants, keep class-level Lombok annotations in step with the entity's flags, and maintain
 * Hibernate custom type definitions on the model before an attribute is rewritten. The settings
 * object may be null, and flag reads compare with `== true`, so a missing configuration behaves as
 * if every flag were off.
 */
package com.intellij.jpa.jpb.model.ed

import com.intellij.diff.comparison.ComparisonPolicy
import com.intellij.diff.comparison.ComparisonUtil
import com.intellij.jpa.jpb.model.backend.ed.EntityConstantWriter
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.JavaEntityWriter
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AccessType
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeModel
import com.intellij.jpa.jpb.model.backend.ed.indexing.LombokService
import com.intellij.jpa.jpb.model.config.FieldAccessModifier
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.BooleanParameter
import com.intellij.jpa.jpb.model.ed.annotation.JpaAnnotationComparator
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.jpa.jpb.model.util.clearPsiReferenceList
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiField
import com.intellij.psi.PsiModifierList
import com.intellij.refactoring.extractSuperclass.ExtractSuperClassUtil
import com.intellij.refactoring.util.classMembers.MemberInfo

class JpaJavaEntityWriter(project: Project) : JavaEntityWriter(project) {

    private val entityConstantWriter = EntityConstantWriter.getInstance(project)
    /**
     * Read once when the writer is built and may be null; the access modifier then falls back to
     * PRIVATE.
     */
    private val projectState = JpaPluginProjectConfig.getInstance(project)?.state
    private val lombokService = LombokService.getInstance(project)

    private val annotationComparator = JpaAnnotationComparator

    /**
     * Either condition is enough: the project-wide setting, or the field's access type resolving
     * to PROPERTY for this class.
     */
    override fun isGenerateJpaOnGetter(psiField: PsiField, psiClass: PsiClass?) =
        projectState?.generateJpaOnGetter == true
                || AccessType.getAccessType(psiField, psiClass) == AccessType.PROPERTY

    /**
     * Only a Lombok project whose entity uses a Lombok getter suppresses getters, and even then
     * the generateJpaOnGetter flag forces them back on.
     */
    override fun isGenerateGetters(entity: Entity) =
        !lombokService.isLombokProject() || !entity.isLombokGetter || projectState?.generateJpaOnGetter == true

    /**
     * Unlike getters, no project flag overrides the suppression: a Lombok project whose entity has
     * a Lombok setter gets no generated setters.
     */
    override fun isGenerateSetters(entity: Entity) =
        !lombokService.isLombokProject() || !entity.isLombokSetter

    override fun getAccessModifier() = projectState?.accessModifier ?: FieldAccessModifier.PRIVATE

    override fun checkEntityAnnotation(
        entity: Entity,
        entityClass: PsiClass,
        modifiedConstants: MutableList<PsiField>
    ): PsiAnnotation? {
        val psiAnnotation = super.checkEntityAnnotation(entity, entityClass, modifiedConstants)
        // Constant substitution runs only when the base call produced an annotation and the entity
        // has a name.
        if (psiAnnotation != null && entity.name != null) {
            if (projectState?.constantsOnEntityName == true) {
                // Both constantsOnEntityName and, inside checkEntityConstant,
                // useConstantsForEntities must be true before the literal is replaced.
                checkEntityConstant(psiAnnotation, entity, entity.name ?: "", "name", "entity")
            }
        }
        return psiAnnotation
    }

    override fun createTableAnnotation(
        entity: Entity,
        entityClass: PsiClass,
        tableAnn: PsiAnnotation?,
        modifiedConstants: MutableList<PsiField>
    ): PsiAnnotation {
        val psiAnnotation = super.createTableAnnotation(entity, entityClass, tableAnn, modifiedConstants)
        // The base result is non-null here, so only the table name and the constantsOnTableName
        // flag gate the substitution.
        if (entity.table != null) {
            if (projectState?.constantsOnTableName == true) {
                checkEntityConstant(psiAnnotation, entity, entity.table ?: "", "name", "table")
            }
        }
        return psiAnnotation
    }

    override fun modifyAttribute(
        entity: Entity,
        entityClass: PsiClass,
        attribute: EntityAttribute,
        attrField: PsiField,
        isCommitUnknownType: Boolean
    ) {
        // deleteTypeDef reads the converter currently on the PSI field, so this runs before the
        // base call modifies the field.
        modifyCustomTypes(entity, attribute, attrField)
        super.modifyAttribute(entity, entityClass, attribute, attrField, isCommitUnknownType)
    }

    override fun entityAnnotationsToPsi(entity: Entity, psiClass: PsiClass, modifierList: PsiModifierList) {
        super.entityAnnotationsToPsi(entity, psiClass, modifierList)
        // Lombok annotations are reconciled after the base annotations are written to the class.
        checkLombokAnnotations(entity, psiClass)
    }

    override fun doAddAttribute(
        entity: Entity,
        entityClass: PsiClass,
        attribute: EntityAttribute,
        offsetPosition: Int
    ): PsiElement? {
        // new eager fields adds to lombok toString method
        if (lombokService.isLombokProject()) {
            (attribute as? EntityAttributeModel)?.takeIf {
                // Only EntityAttributeModel instances are flagged. An eager basic field is
                // included in the Lombok toString, but a LAZY field or any association is not.
                entity.isLombokToString && it.fetchType == EntityAttribute.FetchType.EAGER &&
                        it.mappingType != EntityAttribute.MappingType.ASSOCIATION
            }?.setLombokToStringInclude(true)
        }

        return super.doAddAttribute(entity, entityClass, attribute, offsetPosition)
    }

    private fun checkLombokAnnotations(entity: Entity, entityClass: PsiClass) {
        // In non-Lombok projects existing Lombok annotations are left untouched rather than
        // removed.
        if (!lombokService.isLombokProject()) return

        // Annotations for setters, builders and constructors are skipped only for a new immutable
        // EntityModel. A non-EntityModel entity casts to null and is always reconciled. Getter and
        // ToString below are reconciled in every case.
        if ((entity as? EntityModel)?.isNew != true || !entity.isImmutable) {
            // @Accessors(chain = true) is wanted only with Lombok setters plus useBuilderSetters.
            // Otherwise checkAnnotation deletes an existing @Accessors.
            checkAnnotation(
                AnnotationModel.builder("lombok.experimental.Accessors").add(
                    "chain",
                    "true",
                    false
                ).build(),
                entityClass,
                entity.isLombokSetter && projectState?.useBuilderSetters == true
            )
            checkAnnotation(
                AnnotationModel.builder("lombok.Setter").build(),
                entityClass,
                entity.isLombokSetter
            )
            checkAnnotation(
                AnnotationModel.builder("lombok.Builder").build(),
                entityClass,
                entity.isLombokBuilder
            )
            checkAnnotation(
                AnnotationModel.builder("lombok.experimental.SuperBuilder").build(),
                entityClass,
                entity.isLombokSuperBuilder
            )
            checkAnnotation(
                AnnotationModel.builder("lombok.AllArgsConstructor").build(),
                entityClass,
                entity.isLombokAllArgsConstructor
            )
            checkAnnotation(
                AnnotationModel.builder("lombok.NoArgsConstructor").build(),
                entityClass,
                entity.isLombokNoArgsConstructor
            )
        }
        checkAnnotation(AnnotationModel.builder("lombok.Getter").build(), entityClass, entity.isLombokGetter)

        val toStringBuilder = AnnotationModel.builder("lombok.ToString")
        // With the flag off the rendered text is a plain @ToString, so an existing
        // @ToString(onlyExplicitlyIncluded = true) no longer matches and is replaced.
        if (entity.isLombokOnlyExplicitlyIncluded) toStringBuilder.add("onlyExplicitlyIncluded", BooleanParameter(true))
        checkAnnotation(toStringBuilder.build(), entityClass, entity.isLombokToString)
    }

    override fun addAnnotation(
        modifierList: PsiModifierList,
        psiAnnotation: PsiAnnotation,
        isAttribute: Boolean,
        isShortenClassReferences: Boolean
    ): PsiAnnotation {

        val qualifiedName = psiAnnotation.qualifiedName!!
        val annotations = modifierList.annotations
        val annotationFqns = annotations.mapNotNull { it.qualifiedName }
        val module = modifierList.module()

        // The comparator picks the FQN of an existing annotation that the new one should follow.
        // Attribute and entity annotations use separate orderings.
        val anchorAnnotation =
            if (isAttribute)
                annotationComparator.getAttributeAnchorAnnotation(
                    qualifiedName,
                    annotationFqns,
                    project,
                    module
                )
            else
                annotationComparator.getEntityAnchorAnnotation(qualifiedName, annotationFqns, project, module)

        // A null anchor, whether none was chosen or it is not on the list, makes addAfter insert
        // the annotation as the first child.
        val anchorAnn = anchorAnnotation?.let { modifierList.findAnnotation(it) }

        // addAfter returns the element actually placed in the tree, which is what callers must
        // keep rather than the passed-in annotation.
        var createdAnn = modifierList.addAfter(psiAnnotation, anchorAnn) as PsiAnnotation
        if (isShortenClassReferences) {
            // shortenClassReferences can return a different element, hence the reassignment.
            createdAnn = javaCodeStyleManager.shortenClassReferences(createdAnn) as PsiAnnotation
        }

        return createdAnn
    }

    override fun addAnnotation(modifierList: PsiModifierList, annFqn: String): PsiAnnotation {
        // The annotation is parsed from "@" plus the FQN in the modifier list's context, inserted
        // with entity-level ordering, then shortened.
        val annotation = PsiElementFactory.getInstance(project).createAnnotationFromText("@$annFqn", modifierList)
        val createdAnn = addAnnotation(modifierList, annotation, false)
        javaCodeStyleManager.shortenClassReferences(createdAnn)
        return createdAnn
    }

    /**
     * Reconciles one class annotation with the model. If it is missing and needed it is added; if
     * present and needed it is replaced only when the text differs ignoring whitespace; if present
     * and not needed it is deleted. Returns the new element only on add or replace, and null
     * otherwise, including when nothing changed.
     */
    private fun checkAnnotation(
        annotationModel: AnnotationModel,
        entityClass: PsiClass,
        annotationNeeded: Boolean
    ): PsiAnnotation? {
        val currAnnotation = entityClass.getAnnotation(annotationModel.fqn)
        if (currAnnotation == null) {
            if (annotationNeeded) {
                val newAnnotation =
                    elementFactory.createAnnotationFromText(
                        annotationRenderer.render(annotationModel),
                        entityClass.context
                    )
                return javaCodeStyleManager.shortenClassReferences(
                    addAnnotation(entityClass, newAnnotation)
                ) as? PsiAnnotation
            }
        } else {
            if (annotationNeeded) {
                val newAnnotation =
                    elementFactory.createAnnotationFromText(
                        annotationRenderer.render(annotationModel),
                        entityClass.context
                    )
                // Formatting-only differences, such as extra spaces inside the parentheses, do not
                // trigger a rewrite.
                if (!ComparisonUtil.isEquals(newAnnotation.text, currAnnotation.text, ComparisonPolicy.IGNORE_WHITESPACES)) {
                    return javaCodeStyleManager.shortenClassReferences(currAnnotation.replace(newAnnotation)) as? PsiAnnotation
                }
            } else {
                currAnnotation.delete()
            }
        }
        return null
    }

    /**
     * Moves the extends clause from one class to the other and makes the source extend the target.
     * For example, A extends B pulled up into C yields C extends B and A extends C. The method
     * returns without changes if either class has no extends list.
     */
    override fun pullUpExtendsList(fromPsiClass: PsiClass, toPsiClass: PsiClass, targetDirectory: PsiDirectory) {
        val fromExtendsList = fromPsiClass.extendsList ?: return
        val toExtendsList = toPsiClass.extendsList ?: return

        // The target is cleared first so it ends up with exactly the source's supertypes.
        clearPsiReferenceList(toExtendsList)

        for (ref in fromExtendsList.referenceElements) {
            toExtendsList.add(ref)
        }

        // The source is cleared only after its references were copied, since the loop above reads
        // them.
        clearPsiReferenceList(fromExtendsList)

        val ref = ExtractSuperClassUtil.createExtendingReference(toPsiClass, fromPsiClass, emptyArray<MemberInfo>())
        // The reference to the target is added only when a TemplateHelper is available for the
        // list.
        TemplateHelper.getInstance(fromExtendsList)?.apply {
            val addedRef = fromExtendsList.add(ref)
            shortenReferences(addedRef)
        }
    }

    /**
     * Replaces a literal annotation attribute with a reference to a generated constant. This
     * happens only when the attribute exists, is not already a constant, and
     * useConstantsForEntities is set. For example, if the writer returns field NAME in
     * com.example.Tables, the attribute becomes com.example.Tables.NAME.
     */
    private fun checkEntityConstant(
        psiAnnotation: PsiAnnotation,
        entity: Entity,
        curValue: String,
        attrName: String,
        annotationName: String
    ) {
        val attributeValue = psiAnnotation.findAttributeValue(attrName)
        if (attributeValue != null && !checkAttributeConstant(attributeValue)) {
            if (projectState?.useConstantsForEntities == true) {
                val addedConstant = entityConstantWriter.addEntityConstant(
                    attrName,
                    annotationName,
                    curValue,
                    entity
                )
                // If no constant is added, the value is left as it is.
                val className = addedConstant?.containingClass?.qualifiedName
                // A constant without a qualified containing class cannot be referenced by name, so
                // the value is left as it is.
                if (addedConstant != null && className != null) {
                    val fieldName = className + "." + addedConstant.name
                    setAnnotationStringValue(psiAnnotation, attrName, false, fieldName)
                }
            }
        }
    }

    private fun modifyCustomTypes(entity: Entity, attribute: EntityAttribute, attrField: PsiField) {
        // Reads the configuration afresh instead of the cached projectState, and does nothing if
        // it is absent.
        val state = JpaPluginProjectConfig.getInstance(project)?.state ?: return
        val psiClass = attrField.containingClass ?: return

        val converter = attribute.converter
        val model = entity.model!!

        // Both branches drop the field's old type definition, but only this one registers a new
        // definition and commits the entity.
        if (state.generateTypeOnEntity) {
            deleteTypeDef(attrField, model)
            if (converter is HibernateCustomTypeModel) {
                // The name comes from the field's type text. List<String> becomes "ListString" and
                // then "listString", and byte[] becomes "byteArray".
                val name =
                    StringUtil.decapitalize(
                        attrField.type.presentableText.replace("<", "").replace(">", "")
                    )
                        .replace("[]", "Array")
                converter.name = name
                model.hibernateTypes = model.hibernateTypes + converter
            }
            // Commits through the writer for the field's class, writing model-level parts of the
            // entity without attributes.
            EntityWriter.getInstance(psiClass).commitEntityToPsiWithoutAttribute(model, psiClass)
        } else {
            deleteTypeDef(attrField, model)
        }

    }

    /**
     * Removes the definition named by the field's current converter only when exactly one model
     * attribute uses it. If two attributes share "listString", the count is 2 and the definition
     * stays. Entries with a null name are always kept.
     */
    private fun deleteTypeDef(attrField: PsiField, model: EntityModel) {
        val oldName = EntityAttributePsi.getInstance(attrField).converter
        if (oldName is HibernateCustomTypeModel) {
            val newTypes = model.hibernateTypes
                .filter {
                    it.name == null || it.name != oldName.name ||
                            getTypeUsageCount(it, model) != 1
                }

            model.hibernateTypes = newTypes
        }
    }

    /**
     * Counts model attributes whose converter is a HibernateCustomTypeModel with the same name.
     * Null-named entries never reach this call because the filter short-circuits first.
     */
    private fun getTypeUsageCount(type: HibernateCustomTypeModel, model: EntityModel) =
        model.attributes.count {
            val converter = it.converter
            converter is HibernateCustomTypeModel && converter.name == type.name
        }

}
