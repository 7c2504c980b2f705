package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.EntityWriterUtils
import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation
import com.intellij.jpa.jpb.model.backend.ed.getJpaFqn
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.config.ProjectState
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.KotlinAnnotationRenderer
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.util.HProjectUtils
import com.intellij.jpa.jpb.modelkt.util.changeJavaToKotlinType
import com.intellij.jpa.jpb.modelkt.util.hasAnnotation
import com.intellij.jpa.jpb.modelkt.util.implicitModality
import com.intellij.jpa.jpb.modelkt.util.isLBrace
import com.intellij.jpa.jpb.modelkt.util.isNullable
import com.intellij.jpa.jpb.modelkt.util.isRBrace
import com.intellij.jpa.jpb.modelkt.util.javaToKotlinType
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiErrorElement
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.util.PsiTreeUtil
import java.util.LinkedList
import org.jetbrains.kotlin.asJava.toLightClass
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.idea.base.psi.getLineCount
import org.jetbrains.kotlin.lexer.KtTokens
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtCallableDeclaration
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtDeclaration
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtNamedFunction
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.getOrCreateBody
import org.jetbrains.kotlin.psi.psiUtil.getPrevSiblingIgnoringWhitespace

open class KtEntityWriter: EntityWriter {

    private lateinit var lines: Map<Int, PsiElement>
    private lateinit var newLine: PsiElement
    private lateinit var project: Project
    private lateinit var elementFactory: KtPsiFactory
    private lateinit var annotationRenderer: KotlinAnnotationRenderer

    private fun addCommentAnnotation(entity: Entity, psiClass: KtClassOrObject) {
        // The comment annotation is added only when it is absent, a comment exists, the project
        // strategy is ANNOTATION, and the Hibernate class is on the module classpath.
        if (!psiClass.hasAnnotation("org.hibernate.annotations.Comment") && entity.comment != null && JpaPluginProjectConfig.getInstance(project).state.commentSavingStrategy == ProjectState.CommentSavingStrategy.ANNOTATION && HProjectUtils.isClassAvailableInLibraries(
                project,
                ModuleUtil.findModuleForPsiElement(psiClass),
                "org.hibernate.annotations.Comment"
            )
        ) {
            psiClass.addAnnotation(FqName("org.hibernate.annotations.Comment"), "\"${entity.comment}\"")
        }
    }

    override fun setIdClass(psiClass: PsiClass, idClassFqn: String?) {
        // Only Kotlin-backed classes are handled; for any other navigation element this call does
        // nothing.
        setIdClass(psiClass.navigationElement as? KtClassOrObject ?: return, idClassFqn)
    }

    private fun setIdClass(psiClass: KtClassOrObject, idClassFqn: String?) {
        // A null id class leaves the class unchanged. An existing IdClass annotation is never
        // replaced.
        idClassFqn ?: return
        val annotationFqn = JpaEntityAnnotation.IdClass.getFqn(project, ModuleUtil.findModuleForPsiElement(psiClass))
        if (!psiClass.hasAnnotation(annotationFqn)) {
            psiClass.addAnnotation(FqName(annotationFqn), "$idClassFqn::class")
        }
    }

    private fun createTableAnnotation(entity: Entity, entityClass: KtClassOrObject): KtAnnotationEntry {
        val table = EntityPsi.getInstance(entityClass.toLightClass()!!).getTable()
        val entityTable = entity.table
        var indexes = ""
        var values = ""
        var schema = ""
        var catalog = ""
        var name = ""
        var needComma = false
        // The name is written when the table is non-empty and either differs from the existing
        // table or from the entity name. Each following part adds a leading comma only when an
        // earlier part was emitted.
        if (entityTable != null && !entityTable.isEmpty() && (table == null || table != entity.table || table != entity.name)) {
            needComma = true
            name += "name = \"" + entity.table + "\""
        }
        val entitySchema = entity.schema
        if (entitySchema != null && !entitySchema.isBlank()) {
            schema = (if (needComma) ", " else "") + "schema = \"" + entity.schema + "\""
            needComma = true
        }
        val entityCatalog = entity.catalog
        if (entityCatalog != null && !entityCatalog.isBlank()) {
            catalog = (if (needComma) ", " else "") + "catalog = \"" + entity.catalog + "\""
            needComma = true
        }
        val entityIndexes = entity.indexes
        if (!entityIndexes.isEmpty()) {
            indexes = (if (needComma) ", " else "") + "indexes = " +
                    EntityWriterUtils.convertIndex(entity.indexes, Annotation.GenerationStrategy.KOTLIN, project)

            needComma = true
        }
        val uniqueConstraints = entity.uniqueConstraints
        if (!uniqueConstraints.isEmpty()) {
            // This part, unlike the others, starts with an extra space after the comma.
            values = (if (needComma) ", " else "" ) + " uniqueConstraints = " +
                    EntityWriterUtils.convertUniqueConstraint(entity.uniqueConstraints, Annotation.GenerationStrategy.KOTLIN, project)
        }
        return elementFactory.createAnnotationEntry(
            "@" + getJpaFqn(
                project,
                entity.module,
                JpaEntityAnnotation.Table
            ) + "(" + name + schema + catalog
                    + indexes + values + ")\n"
        );
    }

    protected open fun generateProperty(
        entityClass: KtClassOrObject,
        entity: Entity,
        attrToInsert: EntityAttribute,
        offsetPosition: Int?
    ): KtProperty? {
        // Attributes not marked for field creation produce nothing.
        if (!attrToInsert.isCreateField) {
            return null
        }
        val propertyText = generateNewAttributeCode(attrToInsert, entityClass) ?: return null
        val generatedField = elementFactory.createProperty(propertyText)
        generateNewAttributeAnnotations(attrToInsert, entity).forEach { newAnnotationText ->
            generatedField.addAnnotation(newAnnotationText, false)
        }
        // An offset of -1 means no explicit position, which selects the default anchor of the last
        // property.
        val addedProperty = addProperty(entityClass, generatedField, if (offsetPosition == -1) null else offsetPosition)
        addCommentJavaDoc(addedProperty, attrToInsert.comment)
        // The open modifier is added only when the declaration is not already implicitly open.
        if (shouldBeOpen(addedProperty)) {
            addedProperty.addModifier(KtTokens.OPEN_KEYWORD)
        }

        // Read-only handling applies only when the added declaration is a property; any other
        // declaration gives null.
        return (addedProperty as? KtProperty)?.apply {
            setReadOnly(this, attrToInsert.isReadOnly)
        }
    }

    private fun shouldBeOpen(addedProperty: KtDeclaration): Boolean = addedProperty.implicitModality() != KtTokens.OPEN_KEYWORD

    fun addProperty(entityClass: KtClassOrObject, generatedField: KtDeclaration, offsetPosition: Int?): KtDeclaration {
        val lastProperty: KtProperty? = entityClass.declarations.filterIsInstance<KtProperty>().lastOrNull()
        // Anchor priority: the element before the given file offset, then the last existing
        // property, then the opening brace of the body.
        val lastChild = offsetPosition
            ?.let { index -> entityClass.containingFile.findElementAt(index)?.getPrevSiblingIgnoringWhitespace(true) }
            ?: lastProperty ?: entityClass.getOrCreateBody().lBrace
        // The anchor found through the offset is accepted only when it is a direct child of the
        // body. Otherwise insertion falls back to the closing brace, and then to its previous
        // sibling.
        var whiteSpace = lastChild?.takeIf { it.parent == entityClass.getOrCreateBody() } ?: entityClass.getOrCreateBody().rBrace
        if (whiteSpace?.isRBrace() == true) {
            whiteSpace = whiteSpace.prevSibling
        }
        var nextWhiteSpace = whiteSpace?.nextSibling
        // When the anchor is not the opening brace and is followed by whitespace, insertion goes
        // after that whitespace. A single-line gap gets an extra newline so the new declaration
        // starts on its own line. Gaps of more than three lines are shrunk to lineCount - 2; for
        // example, five lines become three.
        if (whiteSpace?.isLBrace() != true && nextWhiteSpace is PsiWhiteSpace) {
            whiteSpace = nextWhiteSpace
            val lineCount = nextWhiteSpace.getLineCount()
            if (lineCount == 1) {
                whiteSpace = nextWhiteSpace.parent.addAfter(newLine, nextWhiteSpace)
            }
            if (lineCount > 3) {
                whiteSpace = replaceWhiteSpace(nextWhiteSpace, lineCount - 2)
            }
        }

        val afterElement = entityClass.declarations.lastOrNull()
        val added = when {
            whiteSpace == null && afterElement == null -> {
                // The body has no declarations and no usable anchor, so the closing brace is used,
                // or the last child if the brace is absent. Whitespace before it is skipped so the
                // property lands right after real content.
                var anchor: PsiElement? = entityClass.getOrCreateBody().rBrace ?: entityClass.getOrCreateBody().lastChild

                anchor = PsiTreeUtil.skipSiblingsBackward(anchor, PsiWhiteSpace::class.java)

                // if there're other syntax problems with brackets, place property like this instead
                if (anchor?.nextSibling is PsiErrorElement) {
                    entityClass.getOrCreateBody().addBefore(generatedField, anchor) as KtDeclaration
                } else {
                    entityClass.getOrCreateBody().addAfter(generatedField, anchor) as KtDeclaration
                }
            }
            else -> entityClass.getOrCreateBody().addAfter(generatedField, whiteSpace ?: afterElement) as KtDeclaration
        }
        // Reference shortening may return a different element. The original added declaration is
        // kept when the result is not a declaration.
        val shortenedElement = ShortenReferencesFacility.getInstance().shorten(added)
        val createdMethod: PsiElement = (shortenedElement as? KtDeclaration) ?: added
        // Keep one blank line around the inserted declaration
        val prevElement = createdMethod.prevSibling
        when {
            prevElement is KtDeclaration -> createdMethod.parent.addBefore(newLine, createdMethod)
            // A whitespace of 0 or 1 lines is topped up to two by looking up lines[2 - lineCount];
            // for example, one existing line adds the entry stored under key 1.
            prevElement is PsiWhiteSpace && prevElement.getLineCount() < 2 -> createdMethod.parent.addBefore(getLinesAddition(prevElement), createdMethod)
        }
        val nextElement = createdMethod.nextSibling
        // Ensures at least one blank line after the inserted declaration by replacing short
        // trailing whitespace with two newlines.
        if (nextElement is PsiWhiteSpace && nextElement.getLineCount() < 2) {
            replaceWhiteSpace(nextElement, 2)
        }
        return createdMethod as KtDeclaration
    }

    private fun replaceWhiteSpace(whiteSpace: PsiWhiteSpace, linesCount: Int): PsiElement {
        val prevElement = whiteSpace.prevSibling
        // The previous sibling is captured before deletion because it serves as the anchor for the
        // replacement whitespace. The returned element is the newly inserted whitespace.
        whiteSpace.delete()
        prevElement.parent.addAfter(elementFactory.createNewLine(linesCount), prevElement)
        return prevElement.nextSibling
    }

    private fun getLinesAddition(whiteSpace: PsiWhiteSpace): PsiElement {
        // The key is 2 minus the current line count, so it is 1 or 2 for counts below two. A
        // missing entry falls back to plain whitespace.
        return lines[2 - whiteSpace.getLineCount()] ?: elementFactory.createWhiteSpace()
    }

    private fun addFunction(entityClass: KtClassOrObject, createdMethod: KtNamedFunction) {
        addProperty(entityClass, createdMethod, null)
    }

    open fun generateNewAttributeAnnotations(attr: EntityAttribute, entity: Entity): List<String> {
        val annotations = LinkedList<String>()
        for (attrAnnotation in attrAnnotations.values) {
            if (attrAnnotation.isInsert(attr, entity)) {
                annotations.add(annotationRenderer.render(attrAnnotation.generateModel(attr, entity, project)))
            }
        }
        // Unknown annotations are appended after the generated ones, in the reverse order of the
        // map's values.
        if (attr.unknownAnnotations.isNotEmpty()) {
            val unknownValues: MutableList<String> = ArrayList(
                attr.unknownAnnotations.values
            )
            unknownValues.reverse()
            annotations.addAll(unknownValues)
        }
        return annotations
    }


    open fun generateNewAttributeCode(attribute: EntityAttribute, context: KtElement): String? {
        // The property is always a var with an initializer; see renderInitializer for the default
        // values.
        return "var ${attribute.name}: ${renderType(attribute, context)} = ${renderInitializer(attribute)}";
    }

    open fun renderType(attribute: EntityAttribute, context: KtElement, typeChanged: Boolean = false): String {
        val collectionTypeFqn = getCollectionType(attribute)
        return if (collectionTypeFqn != null) {
            "$collectionTypeFqn<${getTypeFqn(attribute, false, context)}>"
        } else {
            val nullable = context.isNullable()
            getTypeFqn(attribute, nullable, context)
        }
    }

    private fun getTypeFqn(
        attribute: EntityAttribute,
        nullable: Boolean = true,
        context: KtElement
    ): String {
        val typeFqn = EntityWriterUtils.getTypeFqn(attribute)
        val javaFqn = Fqn.ofFullName(typeFqn)
        val kotlinFqn = changeJavaToKotlinType(javaFqn)
        val name = kotlinFqn.getName(true)
        val project = context.project
        val type = javaToKotlinType(name, project)
        return type + (if (nullable) "?" else "")
    }

    private fun getPropsToInsert(entity: Entity, existingProps: LinkedHashMap<EntityAttribute, KtProperty>): List<EntityAttribute> {
        val props = ArrayList<EntityAttribute>()
        for (attribute in entity.attributes) {
            // Keeps entity attribute order and skips attributes that already have a property.
            if (!existingProps.containsKey(attribute)) {
                props.add(attribute)
            }
        }
        return props
    }

    companion object {
        fun getCollectionType(attribute: EntityAttribute): String? {
            val collectionTypeFqn = attribute.collectionTypeFqn ?: return null
            val collectionType = EntityWriterUtils.getCollectionType(attribute)
            // An exact match with the Java collection name maps to the mutable Kotlin type;
            // anything else maps to the immutable one.
            return if (collectionTypeFqn == collectionType.javaFqn) {
                collectionType.mutableFqn
            } else {
                collectionType.immutableFqn
            }
        }

        fun KtCallableDeclaration.hasVar(): Boolean {
            return hasModifier(KtTokens.VAR_KEYWORD)
        }
    }
}

internal fun renderInitializer(attribute: EntityAttribute): String {
    // Any attribute without a specific default is initialized to null.
    return renderInitializerInner(attribute) ?: "null"
}

private fun renderInitializerInner(attribute: EntityAttribute): String? {
    if (attribute.isCollection) {
        // Ordered collections can map List, ArrayList and LinkedList to list factories. Any other
        // unmatched type, ordered or not, gets mutableSetOf().
        return if (attribute.isOrdered) {
            when (attribute.collectionTypeFqn) {
                Collection::class.java.name -> "listOf()"
                List::class.java.name -> "mutableListOf()"
                ArrayList::class.java.name -> "arrayListOf()"
                LinkedList::class.java.name  -> "linkedListOf()"
                MutableSet::class.java.name,
                Set::class.java.name -> "setOf()"
                else -> "mutableSetOf()"
            }
        } else {
            when (attribute.collectionTypeFqn) {
                Collection::class.java.name -> "listOf()"
                MutableSet::class.java.name,
                Set::class.java.name -> "setOf()"
                else -> "mutableSetOf()"
            }
        }
    }
    // Enums and non-primitive, non-entity types default to null. Primitive types use the default
    // value from the primitive map, or null when no entry exists.
    return if (attribute.targetEnumFqn != null || (attribute.targetEntityFqn == null && PrimitiveType.getPrimitiveTypeFqn(attribute.typeFqn) == null)) {
        "null"
    } else {
        val name = PrimitiveType.getPrimitiveTypeFqn(attribute.typeFqn)
        if (name != null) {
            val primitiveType = PrimitiveType.primitiveMap[name]
            primitiveType?.defaultValue ?: "null"
        } else {
            "null"
        }
    }
}
