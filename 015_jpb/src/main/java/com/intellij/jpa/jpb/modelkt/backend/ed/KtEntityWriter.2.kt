package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.codeInsight.actions.OptimizeImportsProcessor
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.KotlinAnnotationRenderer
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.RenderOptions
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.siyeh.ig.fixes.SerialVersionUIDBuilder
import java.io.Serializable
import java.util.LinkedList
import org.jetbrains.kotlin.asJava.classes.KtLightClass
import org.jetbrains.kotlin.asJava.toLightClass
import org.jetbrains.kotlin.idea.base.codeInsight.shortenReferences
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtDeclaration
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.KtSuperTypeListEntry
import org.jetbrains.kotlin.psi.psiUtil.findFunctionByName
import org.jetbrains.kotlin.utils.keysToMap

open class KtEntityWriter(private val project: Project) : EntityWriter {
    protected val elementFactory: KtPsiFactory
    protected val javaPsiFacade: JavaPsiFacade
    protected val annotationRenderer: KotlinAnnotationRenderer
    protected val shortNamesAnnotationRenderer: KotlinAnnotationRenderer
    protected val lines: Map<Int, PsiElement>
    protected val newLine: PsiElement

    init {
        elementFactory = KtPsiFactory(project, markGenerated = false)
        javaPsiFacade = JavaPsiFacade.getInstance(project)
        annotationRenderer = KotlinAnnotationRenderer()
        shortNamesAnnotationRenderer = KotlinAnnotationRenderer(RenderOptions(true))
        // Reusable line-break elements, keyed by the number of line breaks
        lines = ReadAction.compute<Map<Int, PsiElement>, RuntimeException> {
            (1..2).keysToMap {
                elementFactory.createNewLine(it)
            }
        }
        // The two-break element separates generated members with a blank line.
        newLine = lines.getValue(2)
    }

    protected val attrAnnotations: MutableMap<String, Annotation>
        get() = AnnotationHelper.getAttrAnnotations(project)

    override fun addSerialVersionUID(entityJavaClass: PsiClass) {
        assert(entityJavaClass is KtLightClass)
        val entityClass = (entityJavaClass as KtLightClass).kotlinOrigin!!

        // Only an unnamed companion is reused; if the class has only named companions a new
        // default companion is added.
        val companion = entityClass.companionObjects.firstOrNull { it.name == null }
            ?: run {
                entityClass.addDeclaration(elementFactory.createCompanionObject())
            }

        // The value is computed from the light class, so it follows the JVM default
        // serialVersionUID rules for the class as it is now; the "L" suffix makes the literal a
        // Long.
        val appText = "private const val serialVersionUID = " + SerialVersionUIDBuilder.computeDefaultSUID(entityJavaClass) + "L"
        companion.addDeclaration(elementFactory.createDeclaration<KtDeclaration>(appText))
    }

    override fun commitEntityToPsiWithoutAttribute(entity: Entity, entityJavaClass: PsiClass) {
        assert(entityJavaClass is KtLightClass)
        val entityClass = (entityJavaClass as KtLightClass).kotlinOrigin!!

        // All edits run in one write command with a shared group id and global undo, so a single
        // undo reverts the whole commit.
        WriteCommandAction.writeCommandAction(this.project, entityClass.containingFile).withGroupId("Studio entity properties editor's write action").withGlobalUndo().run<RuntimeException> {
            entityAnnotationsToPsi(entity, entityClass)
            parentToSource(entity, entityClass)
            typeToSource(entity, entityClass)
        }
    }

    override fun commitEntityToPsi(entity: Entity, entityJavaClass: PsiClass, toOptimizeImports: Boolean) {
        assert(entityJavaClass is KtLightClass)
        val entityClass = (entityJavaClass as KtLightClass).kotlinOrigin!!

        // Annotations and fields are written before equals and hashCode so that generated methods
        // come after the properties; imports are optimized last, after every insertion.
        WriteCommandAction.writeCommandAction(this.project, entityClass.containingFile).withGroupId("Studio entity properties editor's write action").withGlobalUndo().run<RuntimeException> {
            entityAnnotationsToPsi(entity, entityClass)
            fieldsToPsi(entity, entityClass)
            methodBasedAttributesToSource(entity, entityClass)

            methodsToSource(entity, entityClass)
            parentToSource(entity, entityClass)
            addCommentJavaDoc(entityClass, entity.comment)
            typeToSource(entity, entityClass)
            // Optimizing imports is optional and drops any import no longer used after the edits.
            if (toOptimizeImports) {
                OptimizeImportsProcessor(this.project, entityClass.containingFile).run()
            }
        }
    }

    override fun addSerializableParentIfNeeded(entityJavaClass: PsiClass) {
        val serializableFqn = Serializable::class.java.name
        val serializableClass = JpaUtils.getLibraryClassInAllScope(project, serializableFqn)
        // Returns early when the class already implements Serializable, transitively, so the
        // supertype is never added twice.
        if (serializableClass != null && entityJavaClass.isInheritor(serializableClass, true)
        ) {
            return
        }
        val entityClass = (entityJavaClass as KtLightClass).kotlinOrigin!!

        // The fully qualified name is inserted and then shortened, which adds an import for
        // java.io.Serializable where needed.
        entityClass.addSuperTypeListEntry(elementFactory.createSuperTypeEntry(serializableFqn!!)).shortenReferences() as? KtSuperTypeListEntry
    }

    override fun doAddAttribute(entity: Entity, entityJavaClass: PsiClass, attribute: EntityAttribute, offsetPosition: Int): PsiElement? {
        assert(entityJavaClass is KtLightClass)
        val entityClass = (entityJavaClass as KtLightClass).kotlinOrigin!!

        val property = generateProperty(entityClass, entity, attribute, offsetPosition)
        // A null property means the attribute is not field-backed, so it is written as a getter
        // method instead.
        if (property == null) {
            val getter = generateGetter(entity, attribute, entityClass)
            insertMethods(entityClass, listOf(getter.implementation))
        } else if (attribute.isTodoComment) {
            addCommentAttribute(entityClass, attribute, property)
            property.delete()
            return null
        }
        return property
    }

    override fun doAddAttributes(entity: Entity, entityClass: PsiClass, attributes: List<EntityAttribute>) {
        // Offset -1 is passed for every attribute, leaving placement to generateProperty's
        // default.
        for (entityAttr in attributes) {
            doAddAttribute(entity, entityClass, entityAttr, -1)
        }
    }

    override fun pullUpExtendsList(fromPsiClass: PsiClass, toPsiClass: PsiClass, targerDirectory: PsiDirectory) {
    }

    private fun addCommentAttribute(entityClass: KtClassOrObject, attribute: EntityAttribute, property: KtProperty) {
        val commentText = calculateCommentText(attribute, property.text)

        val templateHelper = TemplateHelper.getInstance(entityClass)
        // With no template helper for the class, the comment is silently skipped while the
        // property is still deleted.
        if (templateHelper != null) {
            templateHelper.addCommentToEndOfClass((entityClass).toLightClass() as PsiClass, commentText!!, "\n")
        }
    }

    private fun methodsToSource(entity: Entity, entityClass: KtClassOrObject) {
        if (!entity.hasEqualsAndHashCode()) {
            return
        }
        val attributes = entity.attributes
        val attrNames = attributes.asSequence().filter { it.isPrimaryKey }.map { it.name }.toSet()

        // Without a primary key there is nothing to compare, so no equals or hashCode is
        // generated.
        if (attrNames.isEmpty()) return

        val equalsMethod = entityClass.findFunctionByName("equals")
        val hashCodeMethod = entityClass.findFunctionByName("hashCode")

        // If either method already exists, neither is added, so a hand-written equals is never
        // paired with a generated hashCode or the reverse.
        if (equalsMethod != null || hashCodeMethod != null) {
            return
        }

        val toInsert = LinkedList<String>()
        val returnImpl = StringBuilder()
        val iterator = attrNames.iterator()
        while (iterator.hasNext()) {
            val attrName = iterator.next()
            // Builds "a == other.a && b == other.b" over primary-key names only; separators go
            // between items, never after the last one.
            returnImpl.append(attrName).append(" == ").append("other").append('.').append(attrName)
            if (iterator.hasNext()) {
                returnImpl.append(" &&\n            ")
            }
        }

        val className = entity.className
        // Format slots: %1 is the entity class name used in the cast, %2 the conjunction of key
        // comparisons, %3 the early-exit condition; the class name must match the generated class
        // or the cast fails to compile.
        val equalsImpl = String.format(EQUALS_TEMPLATE, className, returnImpl.toString(), completeEqualsCheckParameterExpr())
        toInsert.add(equalsImpl)

        // Hashes the same primary-key names as equals in the same set order, keeping equals and
        // hashCode consistent; two keys "id, code" give Objects.hash(id, code).
        val hashCodeImpl = String.format(HASH_CODE_TEMPLATE, attrNames.joinToString(", "))
        toInsert.add(hashCodeImpl)

        if (!toInsert.isEmpty()) {
            insertMethods(entityClass, toInsert)
        }
    }

    // Class comparison that sees through Hibernate or Spring Data proxies when available
    private fun completeEqualsCheckParameterExpr(): String {
        if (JpaUtils.isHibernateProject(project)) {
            return "other == null || org.hibernate.Hibernate.getClass(this) != org.hibernate.Hibernate.getClass(other)"
        } else if (JpaUtils.isSpringBootProject(project)) {
            return "other == null || org.springframework.data.util.ProxyUtils.getUserClass(this) != org.springframework.data.util.ProxyUtils.getUserClass(other)"
        } else {
            return "javaClass != other?.javaClass"
        }
    }

    /**
     * Each check adds, updates or removes one annotation kind; the id class is set last.
     */
    protected open fun entityAnnotationsToPsi(entity: Entity, psiClass: KtClassOrObject) {
        checkSequenceGeneratorAnnotation(entity.sequenceGenerator, psiClass, entity.module)

        checkEntityAnnotation(entity, psiClass)

        checkMappedSuperclassAnnotation(entity, psiClass)

        checkImmutableAnnotation(entity, psiClass)

        checkTableAnnotation(entity, psiClass)
        checkDiscriminatorAnnotation(entity, psiClass)
        checkEmbeddableAnnotation(entity, psiClass)
        checkInheritanceAnnotations(entity, psiClass)
        checkAttributeOverrideAnnotation(entity, psiClass)
        checkTypeDefsAnnotation(entity, psiClass)
        checkNamedQueriesAnnotation(entity, psiClass)
        checkHibernateEnversAuditedAnnotation(entity, psiClass)
        addCommentAnnotation(entity, psiClass)
        setIdClass(psiClass, entity.idClassFqn)
    }

    companion object {
        /**
         * Getter format slots: %1 is the capitalized name, %2 the backing expression, %3 the
         * return type.
         */
        const val GETTER_TEMPLATE = "fun get%1\$s(): %3\$s = %2\$s\n"
        /**
         * Converts the stored id back to the enum through fromId, yielding null when the stored
         * value is null.
         */
        const val ENUM_GETTER_TEMPLATE = "    fun get%1\$s(): %3\$s? = %2\$s?.let { %3\$s.fromId(it) }"
        private val ENUM_SETTER_TEMPLATE = "    fun set%1\$s(%2\$s: %3\$s) {\n" +
                "    this.%2\$s = %2\$s?.id\n" + "}"
        private val SETTER_TEMPLATE = "fun set%1\$s(%2\$s: %3\$s) {\n" +
                "    this.%2\$s = %2\$s\n" + "}"
        /**
         * Uses %4 as the parameter name, separate from the assigned property %2, for inherited
         * attributes whose names differ.
         */
        private val SETTER_TEMPLATE_INHERITED = "fun set%1\$s(%4\$s: %3\$s) {\n" +
                "    this.%2\$s = %4\$s\n" + "}"
        private val EQUALS_TEMPLATE = "override fun equals(other: Any?): Boolean {\n" +
                "    if (this === other) return true\n" +
                "    if (%3\$s) return false\n" +
                "    \n" +
                "    other as %1\$s\n" +
                "    \n" +
                "    return %2\$s\n" +
                "}"
        /**
         * Declared with a const val so the template is a compile-time constant.
         */
        const val HASH_CODE_TEMPLATE = "override fun hashCode(): Int = java.util.Objects.hash(%1\$s)"

        private val log = Logger.getInstance(KtEntityWriter::class.java)
    }
}
