package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.MethodImpl
import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationRenderer
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.KotlinAnnotationRenderer
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.Method
import com.intellij.jpa.jpb.model.util.annotation.JoinTable
import com.intellij.jpa.jpb.modelkt.util.fqn
import com.intellij.jpa.jpb.modelkt.util.getType
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.util.ClassUtil
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtCallableDeclaration
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtDeclaration
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtFunction
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.psiUtil.isPrivate
import java.util.LinkedList

@Suppress("PropertyName", "SameParameterValue", "unused")
open class KtEntityWriter constructor(private val project: Project,
                                      private val elementFactory: KtPsiFactory,
                                      private val annotationRenderer: KotlinAnnotationRenderer,
                                      private val shortNamesAnnotationRenderer: KotlinAnnotationRenderer) : EntityWriter {

    private fun modifyAttribute(entity: Entity,
                                attribute: EntityAttribute,
                                attrProp: KtCallableDeclaration,
                                isCommitUnknownType: Boolean = false) {
        // Unnamed declarations and ones whose type cannot be resolved are left untouched, because
        // the old name and old type are both needed for comparison.
        val oldName = attrProp.name ?: return
        // Attributes of unknown type are only rewritten when the caller asks for it, so a type
        // that cannot be rendered does not overwrite a working declaration.
        if (!isCommitUnknownType && attribute.isUnknownType) return
        val attrType = attrProp.typeReference?.getType() ?: return
        val oldType = attrType.fqn
        val newName = attribute.name
        var methodsSignatureChanged = false
        if (oldName != newName) {
            methodsSignatureChanged = true
            attrProp.setName(newName)
        }

        val newType = renderType(attribute, attrProp)
        // Type and default value are changed together, since a default written for the old type
        // may not compile against the new one.
        if (oldType != newType) {
            val newTypeElement = elementFactory.createType(newType)
            attrProp.typeReference!!.replace(newTypeElement)
            modifyValue(attribute, attrProp)
        }

        setReadOnly(attrProp, attribute.isReadOnly)
        // Runs after the rename and type replacement so the fully qualified type just inserted is
        // turned into a short name plus import.
        ShortenReferencesFacility.getInstance().shorten(attrProp)
        // Renaming already forces new accessors; otherwise an enum attribute still needs them when
        // the existing getter's return type no longer matches the attribute's resolved type.
        if (!methodsSignatureChanged && attribute.isEnum) {
            // Builds the getter name from the old name, since the property has already been
            // renamed on the PSI but the entity's method list still holds the old accessors. For
            // "status" this looks up "getStatus".
            val getterName = "get${oldName.substring(0, 1).uppercase()}${oldName.substring(1)}"
            val getterMethod = entity.methods.firstOrNull { getterName == it.name }
            if (getterMethod != null && getTypeFqn(attribute, element = attrProp) != getterMethod.type) {
                methodsSignatureChanged = true
            }
        }
        modifyExistingAnnotations(entity, attribute, attrProp)
        addNewAnnotations(entity, attribute, attrProp)
        // Old custom accessors are dropped before new ones are generated, so the property never
        // carries two getters. A private setter is kept because it restricts write access rather
        // than carrying conversion code.
        if (methodsSignatureChanged && attribute.isEnum) {
            if (attrProp is KtProperty) {
                attrProp.getter?.delete()
                if (attrProp.setter?.isPrivate() != true) {
                    attrProp.setter?.delete()
                }
            }
            val newMethods = LinkedList<String>()
            val getter = generateGetter(entity, attribute, attrProp)
            newMethods.add(getter.implementation)
            (entity as? EntityModel)?.methods?.add(getter.method)
            if (!attribute.isReadOnly) {
                // A null setter ends the whole method, not just this branch; the base
                // generateSetter always returns null.
                val setter = generateSetter(entity, attribute, attrProp) ?: return
                newMethods.add(setter.implementation)
                (entity as? EntityModel)?.methods?.add(setter.method)
            }
        }
    }

    private fun modifyValue(attribute: EntityAttribute,
                            attrProp: KtCallableDeclaration) {
        KtEntityAttributeUpdater.getInstance(attrProp).modifyDefaultValue(attribute, attrProp)
    }

    open fun generateGetter(entity: Entity, attribute: EntityAttribute, context: KtElement): MethodImpl {
        val name = attribute.name
        val upped = StringUtil.capitalizeWithJavaBeanConvention(name)
        val className = getTypeFqn(attribute, element = context)
        val type = if (attribute.collectionType != null) "${attribute.collectionType!!.fqn}<$className>" else className
        var impl = ""
        if (attribute.isEnum) {
            // Enum getters map the stored id back through the enum's fromId and are nullable,
            // because the backing value may be null.
            impl += String.format("    fun get%1\$s(): %3\$s? = %2\$s?.let { %3\$s.fromId(it) }", upped, name, attribute.type!!.fqn)
        } else if (attribute.isTransient && !attribute.isCreateField) {
            val transientFqn = JpaAttributeAnnotation.Transient.getFqn(project, ModuleUtil.findModuleForPsiElement(context))
            impl += "@" + transientFqn + "\n"
            // A transient attribute without its own field has no backing value, so the getter
            // returns the literal null and is marked with the Transient annotation.
            impl += String.format("fun get%1\$s(): %3\$s = %2\$s\n", upped, null, type)
        } else {
            impl += String.format("fun get%1\$s(): %3\$s = %2\$s\n", upped, name, type)
        }
        val method = Method()
        method.type = type
        method.modifiers = "public"
        method.name = "get" + upped
        if (attribute.isTransient && !attribute.isCreateField) method.annotations.add("Transient")
        return MethodImpl(method, impl)
    }

    protected fun insertMethods(entityClass: KtClassOrObject, methods: Collection<MethodImpl>) {
        val fields = entityClass.declarations.filterIsInstance<KtProperty>()
        // A class with no properties gets no methods at all.
        if (fields.isEmpty()) return
        val toInsert = ArrayList<String>()
        for (method in methods) {
            // Declared functions are re-read each pass; a method is skipped when any function of
            // the same name exists, whatever its parameters.
            val declaredMethods = entityClass.declarations.filterIsInstance<KtFunction>()
            if (declaredMethods.none { it.name == method.method.name }) {
                toInsert.add(method.implementation)
            }
        }
        insertMethods(entityClass, toInsert)
    }

    open fun generateSetter(entity: Entity, attribute: EntityAttribute, context: KtElement): MethodImpl? {
        return null
    }

    private fun modifyExistingAnnotations(entity: Entity, attribute: EntityAttribute, modifierListOwner: KtDeclaration) {
        for (annotation in modifierListOwner.annotationEntries) {
            val qName = annotation.typeReference?.getType()?.fqn ?: continue
            val rawAnnotationName = ClassUtil.extractClassName(qName)
            processingModifyExistingAnnotations(entity, attribute, annotation, rawAnnotationName)
            additionalProcessingModifyExistingAnnotations(entity, attribute, annotation, rawAnnotationName)
        }
    }

    private fun processingModifyExistingAnnotations(entity: Entity, attribute: EntityAttribute, annotation: KtAnnotationEntry, rawAnnotationName: String) {
        var currAnnotation = attrAnnotations[rawAnnotationName]
        // Only annotations known to this writer and flagged as modifiable are touched; an
        // annotation that should no longer be present is deleted.
        if (currAnnotation == null || !currAnnotation.isModify) return
        if (currAnnotation.isInsert(attribute, entity)) {
            val existingParams= LinkedHashMap(getExistingParams(annotation))
            // Short-name rendering is used for comparison so that existing source, which usually
            // holds imported short names, is not seen as changed. The replacement is then rendered
            // with the full renderer and shortened afterwards.
            val generateParams = getAnnotationParams(currAnnotation, attribute, entity, shortNamesAnnotationRenderer)
            if (!currAnnotation.isChangeParams(attribute, existingParams, generateParams, entity.module)) return

            val model = currAnnotation.generateModel(attribute, entity, getAnnotationParams(currAnnotation, attribute, entity, annotationRenderer), project)

            val code = annotationRenderer.render(model)

            val newAnnotationEntry = elementFactory.createAnnotationEntry(code)
            val newElement = annotation.replace(newAnnotationEntry)
            ShortenReferencesFacility.getInstance().shorten(newElement as KtElement) as? KtElement ?: return
        } else {
            annotation.delete()
        }
    }

    private fun getAnnotationParams(currAnnotation: Annotation, attribute: EntityAttribute, entity: Entity, annotationRenderer: AnnotationRenderer): LinkedHashMap<String, String> {
        val model = currAnnotation.generateModel(attribute, entity, project)
        val parameters = model.parameters
        val renderedParams = parameters.mapValues {
            val builder = StringBuilder()
            // A lone "value" parameter is passed as positional so it renders without the "value ="
            // prefix.
            annotationRenderer.renderParameter(builder, it.value, parameters.size == 1 && it.key == "value")
            builder.toString()
        }
        val result = LinkedHashMap(renderedParams.toMap())
        // Parameters the model does not know are merged in last, so hand-written arguments survive
        // regeneration and override generated ones with the same key.
        result.putAll(attribute.getAnnotationUnknownParams(currAnnotation.name))
        return result
    }

    private fun additionalProcessingModifyExistingAnnotations(entity: Entity, attribute: EntityAttribute, annotation: KtAnnotationEntry, rawAnnotationName: String) {
        when (rawAnnotationName) {
            "ReadOnly" -> if (!attribute.isReadOnly) annotation.delete()
            "JoinColumns" -> modifyJoinColumns(attribute, annotation)
            "JoinTable" -> {
                // Join table annotations are removed for any relation other than many-to-many or
                // one-to-many, or when the attribute explicitly has no join table. They are
                // rewritten only on the owning side of a many-to-many.
                if ((attribute.cardinality != EntityAttribute.Cardinality.MANY_TO_MANY &&
                        attribute.cardinality != EntityAttribute.Cardinality.ONE_TO_MANY) ||
                    attribute.joinTable == JoinTable.NULL_ANNOTATION) {
                    annotation.delete()
                } else if (attribute.cardinality == EntityAttribute.Cardinality.MANY_TO_MANY &&
                    attribute.isOwner) {
                    modifyJoinTableAnnotation(entity, attribute, annotation)
                }
            }
        }
    }

}
