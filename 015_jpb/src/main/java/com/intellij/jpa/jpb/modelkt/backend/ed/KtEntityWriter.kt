/*
 * Writes an entity model back into the Kotlin source behind its light class, plus top-level
 * helpers for modifiers, initializer text and reading annotation array arguments. The commit
 * methods run in one undoable write command and go in a fixed order: class annotations, then
 * properties (delete, update, insert, sort), then getter-only attributes, equals/hashCode,
 * supertype, comment, open modifier and optional import optimization. Most check methods follow
 * one pattern: find the annotation, then add, update or delete it, and shorten references after
 * insertion. The PSI factory, two renderers and cached line-break elements are built once in init
 * and shared by all steps.
 */
package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.actions.OptimizeImportsProcessor
import com.intellij.diff.comparison.ComparisonPolicy
import com.intellij.diff.comparison.ComparisonUtil
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.EntityWriterUtils
import com.intellij.jpa.jpb.model.backend.ed.MethodImpl
import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationAppender
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AbstractConstraintAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AttributeOverridesAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.FqnDescriptor
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEnum
import com.intellij.jpa.jpb.model.backend.ed.getJpaFqn
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeModel
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.config.ProjectState
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModelBuilder
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationRenderer
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ClassParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.KotlinAnnotationRenderer
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.RenderOptions
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.liquibase.ns.SpringImplicitNamingStrategy
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.Method
import com.intellij.jpa.jpb.model.model.NamedQuery
import com.intellij.jpa.jpb.model.model.SequenceGenerator
import com.intellij.jpa.jpb.model.model.SimpleEnumPsiType
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.jpa.jpb.model.util.AttributeUtil
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.HProjectUtils
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.jpa.jpb.model.util.annotation.AnnotationDefaults
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn
import com.intellij.jpa.jpb.model.util.annotation.JoinTable
import com.intellij.jpa.jpb.model.util.module
import com.intellij.jpa.jpb.modelkt.util.addOrReplaceArgument
import com.intellij.jpa.jpb.modelkt.util.changeJavaToKotlinType
import com.intellij.jpa.jpb.modelkt.util.findAnnotation
import com.intellij.jpa.jpb.modelkt.util.fqn
import com.intellij.jpa.jpb.modelkt.util.getFqn
import com.intellij.jpa.jpb.modelkt.util.getType
import com.intellij.jpa.jpb.modelkt.util.hasAnnotation
import com.intellij.jpa.jpb.modelkt.util.implicitModality
import com.intellij.jpa.jpb.modelkt.util.isLBrace
import com.intellij.jpa.jpb.modelkt.util.isNullable
import com.intellij.jpa.jpb.modelkt.util.isRBrace
import com.intellij.jpa.jpb.modelkt.util.javaToKotlinType
import com.intellij.jpa.jpb.modelkt.util.removeArgument
import com.intellij.jpa.jpb.modelkt.util.returnType
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiErrorElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.util.ClassUtil
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.descendantsOfType
import com.siyeh.ig.fixes.SerialVersionUIDBuilder
import java.io.Serializable
import java.util.LinkedList
import org.jetbrains.kotlin.asJava.KotlinAsJavaSupport
import org.jetbrains.kotlin.asJava.classes.KtLightClass
import org.jetbrains.kotlin.asJava.elements.KtLightElement
import org.jetbrains.kotlin.asJava.elements.KtLightField
import org.jetbrains.kotlin.asJava.elements.KtLightMember
import org.jetbrains.kotlin.asJava.toLightClass
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.idea.base.codeInsight.shortenReferences
import org.jetbrains.kotlin.idea.base.psi.getLineCount
import org.jetbrains.kotlin.lexer.KtModifierKeywordToken
import org.jetbrains.kotlin.lexer.KtTokens
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.psi.KtAnnotated
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtCallElement
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtCallableDeclaration
import org.jetbrains.kotlin.psi.KtClass
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtCollectionLiteralExpression
import org.jetbrains.kotlin.psi.KtDeclaration
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtExpression
import org.jetbrains.kotlin.psi.KtFunction
import org.jetbrains.kotlin.psi.KtModifierListOwner
import org.jetbrains.kotlin.psi.KtNamedFunction
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.KtStringTemplateExpression
import org.jetbrains.kotlin.psi.KtSuperTypeListEntry
import org.jetbrains.kotlin.psi.KtValueArgument
import org.jetbrains.kotlin.psi.createPrimaryConstructorIfAbsent
import org.jetbrains.kotlin.psi.getOrCreateBody
import org.jetbrains.kotlin.psi.psiUtil.containingClass
import org.jetbrains.kotlin.psi.psiUtil.findFunctionByName
import org.jetbrains.kotlin.psi.psiUtil.findPropertyByName
import org.jetbrains.kotlin.psi.psiUtil.getPrevSiblingIgnoringWhitespace
import org.jetbrains.kotlin.psi.psiUtil.isPrivate
import org.jetbrains.kotlin.resolve.jvm.annotations.TRANSIENT_ANNOTATION_FQ_NAME
import org.jetbrains.kotlin.utils.keysToMap
import org.jetbrains.uast.UClass
import org.jetbrains.uast.toUElement


/**
 * Adds or removes the modifier so that its presence matches shouldBe. A second call with the same
 * value changes nothing.
 */
fun KtModifierListOwner.ensureModifierState(modifier: KtModifierKeywordToken, shouldBe: Boolean) {
  if (shouldBe) {
    if (!hasModifier(modifier)) {
      addModifier(modifier)
    }
  }
  else {
    if (hasModifier(modifier)) {
      removeModifier(modifier)
    }
  }
}

/**
 * Maps a collection kind to the initializer text of a generated property. Collection shares
 * mutableListOf() with List, and LinkedHashSet is written with its Java qualified name. The when
 * has no else, so a new enum kind fails to compile here until it is mapped.
 */
fun getCollectionConstructor(collectionType: Datatypes.CollectionDatatype): String {
  return when (collectionType) {
    Datatypes.CollectionDatatype.Set -> "mutableSetOf()"
    Datatypes.CollectionDatatype.List -> "mutableListOf()"
    Datatypes.CollectionDatatype.Collection -> "mutableListOf()"
    Datatypes.CollectionDatatype.LinkedHashSet -> "java.util.LinkedHashSet()"
    Datatypes.CollectionDatatype.Map -> "mutableMapOf()"
  }
}

/**
 * Builds the right-hand side of a new property. Collection attributes take their constructor text,
 * for example a List gives mutableListOf(). A mandatory Boolean gives false, and every other
 * attribute gives null.
 */
fun EntityAttribute.renderInitializer(): String {
  return collectionType?.let { collection ->
    getCollectionConstructor(collection)
  }
      ?:
      if (isMandatory && type == Datatypes.BasicDatatype.Boolean) {
        "false"
      }
      else if (type is SimpleEnumPsiType) {
        "null"
      }
      else {
        "null"
      }
}

/**
 * Collects the annotation calls held by one argument of an annotation entry. With name null, the
 * unnamed argument or the one named value is read. A collection literal [A(), B()] or arrayOf(A(),
 * B()) yields its call elements, a single call A() yields itself, and anything else, including a
 * missing argument, yields an empty list.
 */
internal fun KtAnnotationEntry.getAnnotationArguments(name: String?): List<KtCallExpression> {
  val possibleNames = if (name == null) listOf(null, "value", "") else listOf(name)
  // Only the first argument whose name is in possibleNames is read; later duplicates are ignored.
  val arrayExpression = this.valueArguments.firstOrNull { it.getArgumentName()?.asName?.asString() in possibleNames }
      ?.getArgumentExpression()
  return when (arrayExpression) {
    is KtCollectionLiteralExpression -> {
      // Elements that aren't calls, such as string literals, are dropped from the result.
      arrayExpression.innerExpressions.mapNotNull { it as? KtCallExpression }
    }

    is KtCallExpression -> {
      // Only a callee whose text is exactly arrayOf is unwrapped. Any other call, including a
      // qualified array factory, is returned as a single element.
      if (arrayExpression.calleeExpression!!.text == "arrayOf") {
        arrayExpression.valueArguments.mapNotNull { it.getArgumentExpression() as? KtCallExpression }
      }
      else {
        listOf(arrayExpression)
      }
    }
    else -> {
      listOf()
    }
  }
}

/**
 * Does the same lookup for an argument inside a nested annotation call, with one difference: a
 * string template argument is returned as it is. This is how modifyJoinColumn sees whether name =
 * "x" or referencedColumnName = "x" is already written.
 */
internal fun KtCallExpression.getAnnotationArguments(name: String?): List<KtExpression> {
  val possibleNames = if (name == null) listOf(null, "value", "") else listOf(name)
  val arrayExpression = this.valueArguments.firstOrNull { it.getArgumentName()?.asName?.asString() in possibleNames }?.getArgumentExpression()
  return when (arrayExpression) {
    is KtStringTemplateExpression -> {
      listOf(arrayExpression)
    }
    is KtCollectionLiteralExpression -> {
      arrayExpression.innerExpressions.mapNotNull { it as? KtCallExpression }
    }

    is KtCallExpression -> {
      if (arrayExpression.calleeExpression!!.text == "arrayOf") {
        arrayExpression.valueArguments.mapNotNull { it.getArgumentExpression() as? KtCallExpression }
      }
      else {
        listOf(arrayExpression)
      }
    }
    else -> {
      listOf()
    }
  }
}

/**
 * Writes the JPA model of an entity back into its Kotlin source: annotations, properties, accessors
 * and supertypes, through the Kotlin PSI of the entity's light class.
 */
@Suppress("PropertyName", "SameParameterValue", "unused")
open class KtEntityWriter(protected val project: Project) : EntityWriter {
    /**
     * Every snippet this class inserts is parsed through this factory. It is created with
     * markGenerated = false.
     */
    protected val elementFactory: KtPsiFactory
    protected val javaPsiFacade: JavaPsiFacade
    /**
     * Renders annotation models with qualified names. Each caller shortens the result after
     * inserting it into the tree.
     */
    protected val annotationRenderer: KotlinAnnotationRenderer
    /**
     * Second renderer, built with RenderOptions(true). It is used only to render the generated
     * parameter texts that processingModifyExistingAnnotations compares with the existing source.
     */
    protected val shortNamesAnnotationRenderer: KotlinAnnotationRenderer
    /**
     * Holds exactly two keys, 1 and 2. They are built inside a read action because the factory
     * parses text into PSI.
     */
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
        // The two-break element, which leaves one blank line between declarations in addProperty.
        newLine = lines.getValue(2)
    }

    /**
     * Re-read from AnnotationHelper on every access, with no caching here. The keys are short
     * annotation names, which is how processingModifyExistingAnnotations looks up an existing
     * annotation by its simple class name.
     */
    protected val attrAnnotations: MutableMap<String, Annotation>
        get() = AnnotationHelper.getAttrAnnotations(project)

    /**
     * Adds a private const serialVersionUID to the class's companion object, computed from the
     * light class by SerialVersionUIDBuilder. No existing serialVersionUID is looked for.
     */
    override fun addSerialVersionUID(entityJavaClass: PsiClass) {
        assert(entityJavaClass is KtLightClass)
        // The assert only fires when JVM assertions are enabled. Otherwise a non-Kotlin class
        // fails at the cast, and a light class without a Kotlin origin fails at !!.
        val entityClass = (entityJavaClass as KtLightClass).kotlinOrigin!!

        // The existing companion, named or not, is reused; a new default companion is added only
        // when the class has none.
        val companion = entityClass.companionObjects.firstOrNull()
            ?: run {
                entityClass.addDeclaration(elementFactory.createCompanionObject())
            }

        // The value is written as a Long literal, so a computed value of 42 gives private const
        // val serialVersionUID = 42L.
        val appText = "private const val serialVersionUID = " + SerialVersionUIDBuilder.computeDefaultSUID(entityJavaClass) + "L"
        companion.addDeclaration(elementFactory.createDeclaration<KtDeclaration>(appText))
    }

    /**
     * Writes only class-level state: annotations, the superclass and the open modifier, in one
     * undoable command. Properties, getters and equals/hashCode stay untouched.
     */
    override fun commitEntityToPsiWithoutAttribute(entity: Entity, entityJavaClass: PsiClass) {
        assert(entityJavaClass is KtLightClass)
        val entityClass = (entityJavaClass as KtLightClass).kotlinOrigin!!

        WriteCommandAction.writeCommandAction(this.project, entityClass.containingFile).withGroupId("Studio entity properties editor's write action").withGlobalUndo().run<RuntimeException> {
            entityAnnotationsToPsi(entity, entityClass)
            parentToSource(entity, entityClass)
            typeToSource(entity, entityClass)
        }
    }

    /**
     * Full commit of the model into the class. Every step runs inside one write command with
     * global undo, so undo reverts all of them together.
     */
    override fun commitEntityToPsi(entity: Entity, entityJavaClass: PsiClass, toOptimizeImports: Boolean) {
        assert(entityJavaClass is KtLightClass)
        val entityClass = (entityJavaClass as KtLightClass).kotlinOrigin!!

        WriteCommandAction.writeCommandAction(this.project, entityClass.containingFile).withGroupId("Studio entity properties editor's write action").withGlobalUndo().run<RuntimeException> {
            entityAnnotationsToPsi(entity, entityClass)
            // Deletes stale persistent properties, updates matched ones, inserts missing ones,
            // then reorders them to the model's order.
            fieldsToPsi(entity, entityClass)
            // Handles attributes that exist only as getters (transient, without field): updates,
            // deletes or generates those functions and keeps entity.methods in step.
            methodBasedAttributesToSource(entity, entityClass)

            // Runs after the properties exist, because insertMethods(MethodImpl) does nothing in a
            // class without properties.
            methodsToSource(entity, entityClass)
            parentToSource(entity, entityClass)
            addCommentJavaDoc(entityClass, entity.comment)
            typeToSource(entity, entityClass)
            // Import optimization runs last, inside the same command, after all inserted qualified
            // names were shortened.
            if (toOptimizeImports) {
                OptimizeImportsProcessor(this.project, entityClass.containingFile).run()
            }
        }
    }

    /**
     * Adds java.io.Serializable as a supertype unless the class already inherits it, checked
     * deeply. If Serializable can't be found in the libraries, the check is skipped and the entry
     * is added anyway.
     */
    override fun addSerializableParentIfNeeded(entityJavaClass: PsiClass) {
        val serializableFqn = Serializable::class.java.name
        val serializableClass = JpaUtils.getLibraryClassInAllScope(project, serializableFqn)
        if (serializableClass != null && entityJavaClass.isInheritor(serializableClass, true)
        ) {
            return
        }
        val entityClass = (entityJavaClass as KtLightClass).kotlinOrigin!!

        // The entry is built from the qualified name, then shortened so the source can use the
        // short name with an import.
        entityClass.addSuperTypeListEntry(elementFactory.createSuperTypeEntry(serializableFqn!!)).shortenReferences() as? KtSuperTypeListEntry
    }

    override fun doAddAttribute(entity: Entity, entityJavaClass: PsiClass, attribute: EntityAttribute, offsetPosition: Int): PsiElement? {
        assert(entityJavaClass is KtLightClass)
        val entityClass = (entityJavaClass as KtLightClass).kotlinOrigin!!

        val property = generateProperty(entityClass, entity, attribute, offsetPosition)
        if (property == null) {
            val getter = generateGetter(entity, attribute, entityClass)
            // Skips the getter when a function of that name already exists. Does nothing when the
            // class has no properties.
            insertMethods(entityClass, listOf(getter.implementation))
        } else if (attribute.isTodoComment) {
            addCommentAttribute(entityClass, attribute, property)
            property.delete()
            return null
        }
        return property
    }

    /**
     * Each attribute is added with offset -1, so they land after the last property, one after
     * another in list order.
     */
    override fun doAddAttributes(entity: Entity, entityClass: PsiClass, attributes: List<EntityAttribute>) {
        for (entityAttr in attributes) {
            doAddAttribute(entity, entityClass, entityAttr, -1)
        }
    }

    override fun pullUpExtendsList(fromPsiClass: PsiClass, toPsiClass: PsiClass, targerDirectory: PsiDirectory) {
    }

    /**
     * Turns the generated property text into a comment appended to the class end through
     * TemplateHelper. Nothing happens when no helper exists for the class.
     */
    private fun addCommentAttribute(entityClass: KtClassOrObject, attribute: EntityAttribute, property: KtProperty) {
        val commentText = calculateCommentText(attribute, property.text)

        val templateHelper = TemplateHelper.getInstance(entityClass)
        if (templateHelper != null) {
            templateHelper.addCommentToEndOfClass((entityClass).toLightClass() as PsiClass, commentText!!, "\n")
        }
    }

    /**
     * Generates equals and hashCode over the id attributes only. It skips when the entity doesn't
     * ask for them, has no id attribute, or already declares either function, so an existing
     * hand-written pair is never partly replaced.
     */
    private fun methodsToSource(entity: Entity, entityClass: KtClassOrObject) {
        if (!entity.hasEqualsAndHashCode()) {
            return
        }
        val attributes = entity.attributes
        // toSet keeps the first-seen order, so the order of the id attributes in the model decides
        // the order in both generated functions.
        val attrNames = attributes.asSequence().filter { it.isId }.map { it.name }.toSet()

        if (attrNames.isEmpty()) return

        val equalsMethod = entityClass.findFunctionByName("equals")
        val hashCodeMethod = entityClass.findFunctionByName("hashCode")

        if (equalsMethod != null || hashCodeMethod != null) {
            return
        }

        val toInsert = LinkedList<String>()
        val returnImpl = StringBuilder()
        val iterator = attrNames.iterator()
        while (iterator.hasNext()) {
            val attrName = iterator.next()
            // For ids id and code, the result is: id == other.id &&, a line break with
            // indentation, then code == other.code.
            returnImpl.append(attrName).append(" == ").append("other").append('.').append(attrName)
            if (iterator.hasNext()) {
                returnImpl.append(" &&\n            ")
            }
        }

        val className = entity.className
        // EQUALS_TEMPLATE slots: %1 is the class name used in the smart cast, %2 the comparison
        // chain, %3 the class check from completeEqualsCheckParameterExpr.
        val equalsImpl = String.format(EQUALS_TEMPLATE, className, returnImpl.toString(), completeEqualsCheckParameterExpr())
        toInsert.add(equalsImpl)

        // For ids id and code, the result is override fun hashCode(): Int =
        // java.util.Objects.hash(id, code).
        val hashCodeImpl = String.format(HASH_CODE_TEMPLATE, attrNames.joinToString(", "))
        toInsert.add(hashCodeImpl)

        if (!toInsert.isEmpty()) {
            insertMethods(entityClass, toInsert)
        }
    }

    // Class comparison that sees through Hibernate or Spring Data proxies when available
    private fun completeEqualsCheckParameterExpr(): String {
        // Hibernate wins when both checks succeed. Each branch includes the null check of other,
        // and the fallback gets the same effect through the safe call on other?.javaClass.
        if (JpaUtils.isHibernateProject(project)) {
            return "other == null || org.hibernate.Hibernate.getClass(this) != org.hibernate.Hibernate.getClass(other)"
        } else if (JpaUtils.isSpringBootProject(project)) {
            return "other == null || org.springframework.data.util.ProxyUtils.getUserClass(this) != org.springframework.data.util.ProxyUtils.getUserClass(other)"
        } else {
            return "javaClass != other?.javaClass"
        }
    }

    /**
     * Order of the class-level updates. Most steps are open so subclasses can change them.
     * setIdClass only adds an IdClass annotation; it never updates or removes one.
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

  /**
   * Embeddable is a plain marker. It is added when wanted and missing, and deleted when present
   * and unwanted.
   */
  private fun checkEmbeddableAnnotation(entity: Entity, entityClass: KtClassOrObject) {
    entityClass.checkPlainAnnotation(getJpaFqn(project, entity.module, JpaEntityAnnotation.Embeddable),
                                     entity.isEmbeddable)
  }

  fun KtClassOrObject.checkPlainAnnotation(fqn: String, isNeeded: Boolean) {
    val ann = this.findAnnotation(fqn)
    if (ann == null) {
      if (isNeeded) {
        val shortenRes = ShortenReferencesFacility.getInstance().shorten(this.addAnnotation("@$fqn"))
        val annotation = shortenRes as? KtAnnotationEntry
        if (annotation == null) {
          return
        }
      }
    } else if (!isNeeded) {
      ann.delete()
    }
  }

  /**
   * Updates Inheritance, DiscriminatorColumn and PrimaryKeyJoinColumn, in that order. The method
   * is open so subclasses can add or drop steps.
   */
  open fun checkInheritanceAnnotations(entity: Entity, entityClass: KtClassOrObject) {
    checkInheritanceAnnotation(entity, entityClass)
    checkDiscriminatorColumnAnnotation(entity, entityClass)
    checkPrimaryKeyAnnotation(entity, entityClass)
  }

  /**
   * Commits a single attribute in its own undoable command. Only field members are handled; any
   * other PsiMember, such as a method, falls through the when and nothing is written.
   */
  override fun commitAttributeToPsi(entity: EntityPsi,
                                    attribute: EntityAttribute,
                                    member: PsiMember,
                                    isCommitUnknownType: Boolean) {
    WriteCommandAction.writeCommandAction(project, entity.psiClass.containingFile)
                      .withGroupId("Studio entity properties editor's write action")
                      .withGlobalUndo()
    .run<Exception> {
      when (member) {
        is PsiField -> {
          // The light field must have a Kotlin origin that is a callable declaration, otherwise
          // the !! or the cast throws.
          val property = ((member as KtLightField).kotlinOrigin!! as KtCallableDeclaration)
          modifyAttribute(entity as Entity, attribute, property, isCommitUnknownType)
        }
      }
    }
  }

  /**
   * Passes false, so modifyAttribute returns early for attributes whose type is unknown.
   */
  override fun commitAttributeToPsi(entity: EntityPsi, attribute: EntityAttribute, member: PsiMember) {
    commitAttributeToPsi(entity, attribute, member, false)
  }

  /**
   * Syncs properties in a fixed order. Stale properties are deleted first so they are not paired
   * with attributes, then matched ones are updated, missing ones inserted, and all sorted. The
   * update and sort phases log their timings at debug level.
   */
  private fun fieldsToPsi(entity: com.intellij.jpa.jpb.model.model.Entity, entityClass: KtClassOrObject) {
    deleteUnusedFields(entity, entityClass)
    val propsToModify = getExistingFields(entity, entityClass)
    var now = System.currentTimeMillis()
    propsToModify.forEach { (attribute, property) -> modifyAttribute(entity, attribute, property) }
    log.debug("[perf] EntitySourceParser.modifyAttribute(all attributes). Size: ${propsToModify.size}. Time: ${System.currentTimeMillis() - now} ms")
    // Attributes with no paired property. generateProperty returns null for those without a field,
    // so non-field attributes add nothing here.
    val propsToInsert = getPropsToInsert(entity, propsToModify)
    for (attrToInsert in propsToInsert) {
      val newProp = generateProperty(entityClass, entity, attrToInsert, null)
      if (newProp != null && attrToInsert.isTodoComment) {
        addCommentAttribute(entityClass, attrToInsert, newProp)
        newProp.delete()
      }
    }
    now = System.currentTimeMillis()
    sortAttributes(entity, entityClass)
    log.debug("[perf] sortAttributes " + (System.currentTimeMillis() - now) + " ms")
  }

  /**
   * Reorders properties to the model's attributesWithField order. For each index i, the property
   * named like the i-th attribute is moved before the property now at i. For example, with model
   * [id, name] and source [name, id], step 0 finds id at index 1 and moves it before name.
   * Attributes without a property are skipped, and the list is re-read after each move because
   * moving replaces the element.
   */
  private fun sortAttributes(entity: com.intellij.jpa.jpb.model.model.Entity, entityClass: KtClassOrObject) {
    val entityAttrs = entity.attributesWithField
    var props = entityClass.declarations.filterIsInstance<KtProperty>()
    for ((insertIdx, entityAttr) in entityAttrs.withIndex()) {
      val propIdx = props.indexOfFirst { it.name == entityAttr.name }
      if (propIdx != insertIdx && propIdx >= 0 && insertIdx < props.size) {
        moveProperty(entityClass, props[propIdx], props[insertIdx])
        props = entityClass.declarations.filterIsInstance<KtProperty>()
      }
    }
  }

  private fun moveProperty(entityClass: KtClassOrObject,
                           movingProp: KtProperty,
                           propToInsertBefore: KtProperty) {
    // The copy is taken before delete, because the original element becomes invalid once it is
    // removed from the tree.
    val copyField = movingProp.copy() as KtProperty
    movingProp.delete()

    val insertedProp = entityClass.run insert@{
      val anchor = propToInsertBefore ?: declarations.firstOrNull() ?: run {
        // No declaration to anchor on: append to the end of the class body
        val body = getOrCreateBody()
        val anchor = body.rBrace ?: body.lastChild!!
        // Whitespace before the closing brace is skipped, so the property lands after the last
        // real element. If an error element follows that element, the property goes before it
        // instead.
        val realAnchor = PsiTreeUtil.skipSiblingsBackward(anchor, PsiWhiteSpace::class.java)
        if (realAnchor?.nextSibling is PsiErrorElement) {
          return@insert body.addBefore(copyField, realAnchor)
        } else {
          return@insert body.addAfter(copyField, realAnchor)
        }
      }
      getOrCreateBody().addBefore(copyField, anchor)
    } as KtProperty

    // A single line break after the moved property keeps it on its own line.
    insertedProp.parent.addAfter(lines.getValue(1), insertedProp)
  }

  /**
   * Syncs attributes that exist only as getter functions: transient attributes without field.
   * Getters that match such an attribute by their derived name are updated, getters without a
   * match are deleted from the source and from entity.methods, and attributes without a getter get
   * one generated. For example, with model attribute fullName, getFullName() is updated and a
   * getter with no attribute of its name is removed.
   */
  private fun methodBasedAttributesToSource(entity: com.intellij.jpa.jpb.model.model.Entity, entityClass: KtClassOrObject) {
    val getters = entityClass.declarations
                             .filterIsInstance<KtNamedFunction>()
                             .filter { it.name != null }
                             .filter { isEntityAttributeMethod(it) }
                             .filter { f ->
                               val property = entityClass.findPropertyByName(f.name!!.getterToProperty()) as? KtProperty
                               // Getters whose same-named property exists but isn't persistent,
                               // for example a transient field, are filtered out and never
                               // touched.
                               property == null || AttributeUtil.isPersistent(property.propertyToJavaField())
                             }
    val methodsAttrs = entity.attributes
                             .filter { it.isTransient && !it.isCreateField }
    if (getters.isEmpty() && methodsAttrs.isEmpty()) return

    // Keys are derived property names, so getFullName gives fullName and isActive gives active. If
    // two functions map to the same key, the later one wins.
    val getterPropMap = getters.associateBy { it.name!!.getterToProperty() }
    val methodsAttrsMap = methodsAttrs.associateBy { it.name!! }

    // first holds getters with a matching transient attribute, second holds getters without one.
    val foundAttrPsiProps = getterPropMap.entries.partition { methodsAttrsMap.containsKey(it.key) }

    foundAttrPsiProps.first.forEach { (propName, psiFun) ->
      val psiAttr = methodsAttrsMap[propName]!!
      modifyMethodBasedAttribute(entity, psiAttr, psiFun)
    }

    val methodNamesToRemove = foundAttrPsiProps.second.map { (_, psiFun) ->
      psiFun.delete();
      psiFun.name!!
    }.toHashSet()
    // Keeps the model's method list in step with the functions just deleted from the source.
    entity.methods.removeIf { methodNamesToRemove.contains(it.name) }

    val methodsToInsert = LinkedList<String>()
    methodsAttrsMap.filter { !getterPropMap.containsKey(it.key) }.forEach { (_, attr) ->
      val getter = generateGetter(entity, attr, entityClass)
      // The Method is recorded only when entity.methods doesn't already contain an equal one. The
      // source text is inserted either way.
      if (!entity.methods.contains(getter.method)) {
        entity.methods.add(getter.method)
      }
      methodsToInsert.add(getter.implementation)
    }
    insertMethods(entityClass, methodsToInsert)
  }

  /**
   * Any name starting with get or is counts. The method is open; getterToProperty throws for names
   * without these prefixes, so overrides must keep to them.
   */
  open fun isEntityAttributeMethod(function: KtNamedFunction): Boolean = function.name?.isGetter() ?: false

  /**
   * Adds open for mapped superclasses only; this step never removes an existing open modifier.
   */
  protected open fun typeToSource(entity: Entity, entityClass: KtClassOrObject) {
    if (!entityClass.hasModifier(KtTokens.OPEN_KEYWORD) && entity.isMappedSuperclass) {
      entityClass.addModifier(KtTokens.OPEN_KEYWORD)
    }
  }

  override fun setAttributeLength(member: PsiMember, length: String?) {
    val ktMember = (member as KtLightMember<*>).kotlinOrigin!!

    var columnAnnotation = ktMember.findAnnotation(JpaAttributeAnnotation.Column)
    val lobAnnotation = ktMember.findAnnotation(JpaAttributeAnnotation.Lob)
    if (length.isNullOrBlank()) {
      columnAnnotation?.let { it.addOrReplaceArgument("length", null) }
      if (lobAnnotation == null) {
        ktMember.addAnnotation(FqName(getJpaFqn(project, member.module(), JpaAttributeAnnotation.Lob)))
      }
    }
    else {
      lobAnnotation?.delete()
      if (columnAnnotation == null) {
        // A missing Column annotation is added to the member before its length is set.
        columnAnnotation = ktMember.addAnnotation(FqName(getJpaFqn(project, member.module(), JpaAttributeAnnotation.Column)))
      }
      columnAnnotation.addOrReplaceArgument("length", length)
    }
  }

  open fun checkEntityAnnotation(entity: Entity, entityClass: KtClassOrObject) {
    val project = entityClass.project
    val entityFqn = getJpaFqn(project, entity.module, JpaEntityAnnotation.Entity)
    val entityAnn = entityClass.findAnnotation(entityFqn)
    if (entityAnn != null) {
      if (entity.isEmbeddable || entity.isMappedSuperclass) {
        entityAnn.delete()
      }
      else if (!entity.name.isNullOrEmpty()) {
        entityAnn.addOrReplaceArgument("name", "\"" + entity.name + "\"")
      }
    }
    else {
      if (!entity.isEmbeddable && !entity.name.isNullOrEmpty() && !entity.isMappedSuperclass) {
        entityClass.addAnnotation(FqName(entityFqn), "name = \"" + entity.name  + "\"")
      }
    }
  }

  /**
   * Entry point from light classes. Non-Kotlin classes and light classes without a Kotlin origin
   * are ignored.
   */
  override fun updateSequenceGeneratorAnnotation(sequenceGenerator: SequenceGenerator?, entityClass: PsiClass?, module: Module?) {
    val klc = entityClass as? KtLightClass ?: return
    val kotlinOrigin = klc.kotlinOrigin ?: return
    checkSequenceGeneratorAnnotation(sequenceGenerator, kotlinOrigin, module)
  }

  /**
   * SequenceGenerator is synced from the model. A null model deletes the annotation. Otherwise
   * name, sequenceName and allocationSize are always written, and initialValue only when it isn't
   * 1. For example, seq / s_order / 50 / 1 gives name = "seq", sequenceName = "s_order",
   * allocationSize = 50.
   */
  open fun checkSequenceGeneratorAnnotation(sequenceGenerator: SequenceGenerator?, entityClass: KtClassOrObject, module: Module?) {
    val sequenceGeneratorFqn = JpaAttributeAnnotation.SequenceGenerator.getFqn(project, module)
    val generatorAnn = entityClass.findAnnotation(sequenceGeneratorFqn)
    if (generatorAnn == null) {
      // Nothing is added without a model, or when the class has no modifier list.
      if (sequenceGenerator == null || entityClass.modifierList == null) return

      var annotationText = "name = \"" + sequenceGenerator.name + "\", " +
          "sequenceName = \"" + sequenceGenerator.sequenceName + "\", " +
          "allocationSize = " + sequenceGenerator.allocationSize
      if (sequenceGenerator.initialValue != 1) annotationText += ", initialValue = " + sequenceGenerator.initialValue
      entityClass.addAnnotation(FqName(sequenceGeneratorFqn), annotationText)
    }
    else {
      if (sequenceGenerator == null) {
        generatorAnn.delete()
      }
      else {
        generatorAnn.addOrReplaceArgument("name", "\"" + sequenceGenerator.name + "\"")
        generatorAnn.addOrReplaceArgument("sequenceName", "\"" + sequenceGenerator.sequenceName + "\"")
        generatorAnn.addOrReplaceArgument("allocationSize", sequenceGenerator.allocationSize.toString())
        // With a model value of 1, an existing initialValue argument is left as it is.
        if (sequenceGenerator.initialValue != 1) generatorAnn.addOrReplaceArgument("initialValue", sequenceGenerator.initialValue.toString())
      }
    }
  }

  private fun checkImmutableAnnotation(entity: Entity, entityClass: KtClassOrObject) {
    val HIBERNATE_IMMUTABLE = "org.hibernate.annotations.Immutable"
    val immutableAnnotation = entityClass.findAnnotation(HIBERNATE_IMMUTABLE)
    if (immutableAnnotation == null) {
      if (!entity.isImmutable) return

      if (HProjectUtils.isClassAvailableInLibraries(project, null as Module?, HIBERNATE_IMMUTABLE)) {
        entityClass.addAnnotation(FqName(HIBERNATE_IMMUTABLE))
        addProtectedEmptyConstructor(entityClass)
      }
    }
    else {
      if (entity.isImmutable) return
      immutableAnnotation.delete()
    }
  }

  /**
   * Only a KtClass without a primary constructor gets a new, empty, protected one. An existing
   * primary constructor keeps its parameters and visibility.
   */
  private fun addProtectedEmptyConstructor(entityClass: KtClassOrObject) {
    if (entityClass !is KtClass || entityClass.primaryConstructor != null) return

    val emptyConstructor = entityClass.createPrimaryConstructorIfAbsent()
    emptyConstructor.addModifier(KtTokens.PROTECTED_KEYWORD)
  }

  /**
   * The lookup uses the descriptor, while insertion resolves the module-specific qualified name
   * through getJpaFqn.
   */
  open fun checkMappedSuperclassAnnotation(entity: Entity, entityClass: KtClassOrObject) {
    val mappedSuperClassAnnotation = entityClass.findAnnotation(JpaEntityAnnotation.MappedSuperclass)
    if (mappedSuperClassAnnotation == null) {
      if (!entity.isMappedSuperclass) {
        return
      }
      val mappedSuperclassFqn = getJpaFqn(project, entity.module, JpaEntityAnnotation.MappedSuperclass)
      entityClass.addAnnotation(FqName(mappedSuperclassFqn))
    }
    else {
      if (!entity.isMappedSuperclass) mappedSuperClassAnnotation.delete()
    }
  }

  /**
   * Acts only when the model has queries whose names the class doesn't declare yet. Every
   * standalone NamedQuery annotation is then deleted, and the NamedQueries container is created or
   * rebuilt from the new queries plus the texts of its existing nested annotations. When no name
   * is new, nothing changes.
   */
  private fun checkNamedQueriesAnnotation(entity: Entity, entityClass: KtClassOrObject) {
    val originalClass = entityClass.toLightClass() as PsiClass
    val prevQueries = EntityUtil.getNamedQueries(originalClass)
    val currQueries = entity.namedQueries
    // queries of the model whose names are not declared on the class yet
    val newQueries = currQueries.filter { currNq -> !prevQueries!!.any { prevNq -> prevNq.name == currNq.name } }.toList()

    if (newQueries.isEmpty()) return

    // Standalone NamedQuery annotations are found and deleted through the light class.
    val deleteQueries = AnnotationUtil.findAllAnnotations(originalClass, listOf(JpaEntityAnnotation.NamedQuery.getFqn(project, entity.module)), false)
    deleteQueries.forEach { ann -> ann.delete() }

    var namedQueriesAnn = entityClass.findAnnotation(JpaEntityAnnotation.NamedQueries)
    if (namedQueriesAnn == null) {
      namedQueriesAnn = createNamedQueriesAnn(entityClass, newQueries, emptyList())
      entityClass.addAnnotation(namedQueriesAnn, false).shortenReferences()
    }
    else{
      // The nested annotations are read through the light view of the container. Their texts are
      // passed to convertNamedQueries unchanged.
      val namedQueriesLightAnn = SUastUtils.toLightElement(namedQueriesAnn) as PsiAnnotation
      val namedQueryAnnotations = StudioAnnotationUtil.getArrayValueAnnotations(namedQueriesLightAnn, PsiAnnotation.DEFAULT_REFERENCED_METHOD_NAME)!!
      val generatedAnn = createNamedQueriesAnn(entityClass, newQueries, namedQueryAnnotations)

      // The container is replaced only if the rebuilt text differs once whitespace is ignored, so
      // unchanged source isn't rewritten.
      if (!ComparisonUtil.isEquals(namedQueriesAnn.text, generatedAnn.text, ComparisonPolicy.IGNORE_WHITESPACES)) {
        (namedQueriesAnn.replace(generatedAnn) as KtElement).shortenReferences()
      }
    }
  }

  /**
   * Syncs the first non-interface supertype with the model's parent. The current superclass name
   * comes from the UAST view. The matching entry is the one whose type name equals it once generic
   * arguments are cut off, so Base<Long> matches Base.
   */
  private fun parentToSource(entity: Entity, entityClass: KtClassOrObject) {
    val parent = entity.parent
    val superTypeFqn = (entityClass.toUElement() as? UClass)?.javaPsi?.supers?.firstOrNull { !it.isInterface }?.qualifiedName
    val superTypeEntry =
      if (superTypeFqn != null) entityClass.superTypeListEntries.firstOrNull { stle -> stle.typeReference?.getType()?.getFqn()?.substringBefore("<") == superTypeFqn }
      else null
    // No parent in the model means the superclass entry is removed; interface entries stay.
    if (parent == null){
      if (entityClass.superTypeListEntries.size == 1 && superTypeEntry != null) {
        // delete the colon before the supertype list
        superTypeEntry.parent?.getPrevSiblingIgnoringWhitespace()?.delete()
      }
      superTypeEntry?.delete()
      return
    }

    // A parent with PSI gives its class directly; otherwise the class is searched by entity name.
    // If nothing is found, only a warning is logged.
    val newParentClass = getEntityPsiClass(parent)
    if (newParentClass == null) {
      log.warn("PsiClass not found for: ${parent.fqn}")
      return
    }

    val typeStr = newParentClass.getFqn()
    // Same superclass: nothing is done. Otherwise the entry is replaced, or appended, as a call
    // with empty arguments, such as Base() after shortening.
    if (superTypeFqn == typeStr) return

    val addedSuperTypeEntry = (if (superTypeEntry != null) superTypeEntry.replace(elementFactory.createSuperTypeCallEntry("$typeStr()"))
    else entityClass.addSuperTypeListEntry(elementFactory.createSuperTypeCallEntry("$typeStr()"))) as KtElement
    addedSuperTypeEntry.shortenReferences()
  }

    /**
     * Builds a NamedQueries entry. Its value is the text from convertNamedQueries in Kotlin form,
     * covering the new queries plus the given existing nested annotation texts.
     */
    private fun createNamedQueriesAnn(
        entityClass: KtClassOrObject,
        newQueries: List<NamedQuery>,
        existNamedQueryAnnotations: Collection<PsiAnnotation>
    ): KtAnnotationEntry {
        val module = entityClass.module()
        val queriesString =
            EntityWriterUtils.convertNamedQueries(
                entityClass.project,
                module,
                newQueries,
                existNamedQueryAnnotations.map { it.text },
                Annotation.GenerationStrategy.KOTLIN
            )
        val text = "@%s(value = %s)\n".format(JpaEntityAnnotation.NamedQueries.getFqn(project, module), queriesString)
        return elementFactory.createAnnotationEntry(text)
    }

    open fun checkTableAnnotation(entity: Entity, entityClass: KtClassOrObject) {
        var tableAnn: KtAnnotationEntry? =
            entityClass.findAnnotation(getJpaFqn(project, entityClass.module(), JpaEntityAnnotation.Table))
        // The table name currently declared on the class, read through its light class.
        val table = EntityPsi.getInstance(entityClass.toLightClass()!!).getTable()
        // Only an EntityModel can be new, and a new entity never takes the first delete case.
        val isNew = (entity as? EntityModel)?.isNew() ?: false

        // && binds tighter than ||, so this is true when one of these holds. First: a non-new
        // entity without indexes, unique constraints, catalog or schema, that either has no
        // annotation with the declared table equal to the model table or the entity name, or has
        // an empty table. Second: a mapped superclass or embeddable. Third: a parent that is a
        // persistent entity with SINGLE_TABLE or unset inheritance. For example, an existing
        // entity Order with no annotation and table Order gives true, so no @Table is added.
        val needDelete = !isNew &&
                entity.getIndexes().isEmpty() &&
                entity.getUniqueConstraints().isEmpty() &&
                entity.getCatalog().isNullOrEmpty() &&
                entity.getSchema().isNullOrEmpty() &&
                (tableAnn == null && (table == entity.getTable() || entity.getTable() == entity.getName()) ||
                        entity.getTable().isNullOrEmpty()) ||
                entity.isMappedSuperclass() ||
                entity.isEmbeddable() ||
                (entity.getParent()?.run {
                    this.isPersistentEntity() && listOf(
                        Entity.InheritanceType.SINGLE_TABLE, null).contains(
                        entity.getParent()!!.getInheritanceType())
                } ?: false)
        if (tableAnn == null) { // create annotation
            if (!needDelete) {
                tableAnn = this.createTableAnnotation(entity, entityClass)
                entityClass.addAnnotation(tableAnn)?.let {
                    @Suppress("NAME_SHADOWING")
                    val tableAnn = ShortenReferencesFacility.getInstance().shorten(it) as? KtAnnotationEntry
                        ?: return@let
                    return
                }
            }
        } else {
            if (needDelete) {
                tableAnn.delete()
            } else {
                val createdAnn = this.createTableAnnotation(entity, entityClass)
                val comparePolicy = ComparisonPolicy.IGNORE_WHITESPACES
                if (!ComparisonUtil.isEquals(tableAnn.text, createdAnn.text, comparePolicy)) {
                    val createdTableAnn = tableAnn.replace(createdAnn) as KtElement
                    val createdTableAnnShorten =
                        ShortenReferencesFacility.getInstance().shorten(createdTableAnn) as? KtElement ?: return
                    return
                }
            }
        }
    }

    /**
     * DiscriminatorValue is removed when the model's discriminator is empty, rebuilt when its text
     * differs ignoring whitespace, and added when missing. The value is written through
     * AnnotationHelper.wrap.
     */
    open fun checkDiscriminatorAnnotation(entity: Entity, entityClass: KtClassOrObject) {
        var discriminatorAnn: KtAnnotationEntry? = entityClass.findAnnotation(JpaEntityAnnotation.DiscriminatorValue)
        if (discriminatorAnn != null) {
            if (entity.getDiscriminator().isNullOrEmpty()) { // delete annotation
                discriminatorAnn.delete()
            } else { // replace annotation when it changed
                val createdAnn = createDiscriminatorAnnotation(entity, entity)
                if (!ComparisonUtil.isEquals(discriminatorAnn.text, createdAnn.text, ComparisonPolicy.IGNORE_WHITESPACES)) {
                    val createdDiscriminatorAnn = discriminatorAnn.replace(createdAnn) as KtElement
                    val shortenCreatedDiscriminatorAnn = ShortenReferencesFacility.getInstance()
                        .shorten(createdDiscriminatorAnn) as? KtElement ?: return
                }
            }
        } else { // create annotation and add at entity class
            if (entity.getDiscriminator().isNullOrEmpty()) return // do nothing
            discriminatorAnn = createDiscriminatorAnnotation(entity, entity)
            entityClass.addAnnotation(discriminatorAnn)?.let {
                @Suppress("NAME_SHADOWING")
                val discriminatorAnn =
                    ShortenReferencesFacility.getInstance().shorten(it) as? KtAnnotationEntry ?: return@let
                return
            }
        }
    }

    /**
     * Inheritance is synced with the model's inheritance type. An existing annotation gets its
     * strategy argument set to the enum entry name, a missing one is added with that strategy, and
     * it is deleted when the model has no type.
     */
    open fun checkInheritanceAnnotation(entity: Entity, entityClass: KtClassOrObject) {
        val ann = entityClass.findAnnotation(JpaEntityAnnotation.Inheritance)
        val entityInheritance = entity.getInheritanceType()
        if (ann != null) {
            if (entityInheritance != null) {
                var argument = ann.addOrReplaceArgument(
                    "strategy",
                    JpaEnum.InheritanceType.getEnumEntryFqn(this.project, entity.getModule(), entityInheritance.name)
                )
                argument = argument ?: return
                ShortenReferencesFacility.getInstance().shorten(argument) as? KtValueArgument ?: argument
            } else {
                ann.delete()
            }
        } else {
            if (entityInheritance != null) {
                val inheritanceAnn = entityClass.addAnnotation(
                    "@${JpaEntityAnnotation.Inheritance.getFqn(this.project, entity.getModule())}(strategy = ${
                        JpaEnum.InheritanceType.getEnumEntryFqn(
                            this.project,
                            entity.getModule(),
                            entityInheritance.name
                        )
                    })"
                )
                ShortenReferencesFacility.getInstance().shorten(inheritanceAnn) as? KtAnnotationEntry ?: inheritanceAnn
            }
        }
    }

    /**
     * DiscriminatorColumn writes name, type and length only when they differ from the defaults
     * checked here: blank or DTYPE, the default discriminator type, and 31. When all three are
     * default, the annotation is deleted, or none is added.
     */
    private fun checkDiscriminatorColumnAnnotation(entity: Entity, entityClass: KtClassOrObject) {
        val ann = entityClass.findAnnotation(JpaEntityAnnotation.DiscriminatorColumn)
        val colName = entity.getDiscriminatorColumnName()
        val type = entity.getDiscriminatorType()
        val length: String = entity.getDiscriminatorLength()
        val isColNameDefault = colName.isNullOrBlank() || colName == "DTYPE"
        val isTypeDefault = type == null || type.getDatatype() == AnnotationDefaults.DISCRIMINATOR_COLUMN_TYPE
        // Length is compared as text, so only exactly "31" counts as default.
        val isLengthDefault = length == "31"
        if (ann != null) {
            if (isColNameDefault && isTypeDefault && isLengthDefault) {
                ann.delete()
                return
            }
            if (isColNameDefault) {
                ann.removeArgument("name")
            } else {
                ann.addOrReplaceArgument("name", AnnotationHelper.wrap(colName))
            }
            if (isTypeDefault) {
                ann.removeArgument("discriminatorType")
            } else {
                // The type is not null here, because a null type counts as default.
                ann.addOrReplaceArgument(
                    "discriminatorType",
                    JpaEnum.DiscriminatorType.getEnumEntryFqn(
                        this.project,
                        entity.getModule(),
                        entity.getDiscriminatorType().name
                    )
                )?.run {
                    ShortenReferencesFacility.getInstance().shorten(this) as? KtValueArgument ?: this
                }
            }
            if (isLengthDefault) {
                ann.removeArgument("length")
            } else {
                ann.addOrReplaceArgument("length", length)
            }
        } else {
            if (isColNameDefault && isTypeDefault && isLengthDefault) {
                return
            }
            val attrs = mutableListOf<String>()
            if (!isColNameDefault) {
                attrs += "name = ${AnnotationHelper.wrap(colName)}"
            }
            if (!isTypeDefault) {
                attrs += "discriminatorType = ${JpaEnum.DiscriminatorType.getEnumEntryFqn(project, entity.getModule(), entity.getDiscriminatorType().name)}"
            }
            if (!isLengthDefault) {
                attrs += "length = $length"
            }
            // Example: a custom name "KIND" and length 20 yield
            // @<fqn>(name = "KIND", length = 20) before shortening, where the package prefix
            // depends on the module's JPA flavour.
            val annText = attrs.joinToString(", ", "@${getJpaFqn(project, entity.getModule(), JpaEntityAnnotation.DiscriminatorColumn)}(", ")")
            entityClass.addAnnotation(annText)?.run {
                ShortenReferencesFacility.getInstance().shorten(this) as? KtAnnotationEntry ?: this
            }
        }
    }

    /**
     * PrimaryKeyJoinColumn sets or removes name and referencedColumnName one by one. When both are
     * blank, the annotation is deleted.
     */
    private fun checkPrimaryKeyAnnotation(entity: Entity, entityClass: KtClassOrObject) {
        val ann = entityClass.findAnnotation(JpaEntityAnnotation.PrimaryKeyJoinColumn)
        val columnName = entity.getPrimaryKeyJoinColumnName()
        val referencedColumnName = entity.getPrimaryKeyReferencedColumnName()
        if (ann != null) {
            if (columnName.isNullOrBlank() && referencedColumnName.isNullOrBlank()) {
                ann.delete()
                return
            }
            if (columnName.isNullOrBlank()) {
                ann.removeArgument("name")
            } else {
                ann.addOrReplaceArgument("name", AnnotationHelper.wrap(columnName))
            }
            if (referencedColumnName.isNullOrBlank()) {
                ann.removeArgument("referencedColumnName")
            } else {
                ann.addOrReplaceArgument("referencedColumnName", AnnotationHelper.wrap(referencedColumnName))
            }
        } else {
            if (columnName.isNullOrBlank() && referencedColumnName == null) {
                return
            } else {
                val attrs = mutableListOf<String>()
                if (!columnName.isNullOrBlank()) {
                    attrs += "name = ${AnnotationHelper.wrap(columnName)}"
                }
                if (!referencedColumnName.isNullOrBlank()) {
                    attrs += "referencedColumnName = ${AnnotationHelper.wrap(referencedColumnName)}"
                }
                val annText = attrs.joinToString(
                    ", ",
                    "@${
                        getJpaFqn(project, entity.getModule(), JpaEntityAnnotation.PrimaryKeyJoinColumn)
                    }(",
                    ")",
                )
                entityClass.addAnnotation(annText)?.run {
                    ShortenReferencesFacility.getInstance().shorten(this) as? KtAnnotationEntry ?: this
                }
            }
        }
    }

    private fun checkHibernateEnversAuditedAnnotation(entity: Entity, psiClass: KtClassOrObject) {
        val auditedFqn = "org.hibernate.envers.Audited"
        val auditedAnn = psiClass.findAnnotation(auditedFqn)
        if (auditedAnn == null) {
            if (!entity.isAudited()) return
            psiClass.addAnnotation(FqName(auditedFqn), "")
        } else {
            if (!entity.isAudited()) {
                auditedAnn.delete()
            }
        }
    }

    private fun addCommentAnnotation(entity: Entity, psiClass: KtClassOrObject) {
        if (!psiClass.hasAnnotation("org.hibernate.annotations.Comment") && entity.comment != null && JpaPluginProjectConfig.getInstance(project).state.commentSavingStrategy == ProjectState.CommentSavingStrategy.ANNOTATION && HProjectUtils.isClassAvailableInLibraries(
                project,
                ModuleUtil.findModuleForPsiElement(psiClass),
                "org.hibernate.annotations.Comment"
            )
        ) {
            psiClass.addAnnotation(FqName("org.hibernate.annotations.Comment"), "\"${entity.comment}\"")
        }
    }

    /**
     * Works on the navigation element. A class whose source isn't Kotlin is ignored.
     */
    override fun setIdClass(psiClass: PsiClass, idClassFqn: String?) {
        setIdClass(psiClass.navigationElement as? KtClassOrObject ?: return, idClassFqn)
    }

    /**
     * With an id class name given and no IdClass present, adds IdClass(X::class). A null name
     * leaves the class unchanged, and an existing IdClass is not updated.
     */
    private fun setIdClass(psiClass: KtClassOrObject, idClassFqn: String?) {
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
        // Only false when the declared table equals both the model table and the entity name. In
        // every other case where the model has a table, name is written.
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
            // This part starts with an extra space after the comma, which the
            // whitespace-insensitive comparison in checkTableAnnotation ignores.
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

    /**
     * Creates and inserts the property for one attribute. Text comes from
     * generateNewAttributeCode; each annotation from generateNewAttributeAnnotations is appended
     * at the end of the modifier list. Then come placement by addProperty, the doc comment, the
     * open modifier and the read-only state. Returns null for attributes without a field.
     */
    protected open fun generateProperty(
        entityClass: KtClassOrObject,
        entity: Entity,
        attrToInsert: EntityAttribute,
        offsetPosition: Int?
    ): KtProperty? {
        if (!attrToInsert.isCreateField) {
            return null
        }
        val propertyText = generateNewAttributeCode(attrToInsert, entityClass) ?: return null
        val generatedField = elementFactory.createProperty(propertyText)
        generateNewAttributeAnnotations(attrToInsert, entity).forEach { newAnnotationText ->
            generatedField.addAnnotation(newAnnotationText, false)
        }
        // -1 and null both mean the default position, after the last property. Other values are
        // offsets in the file.
        val addedProperty = addProperty(entityClass, generatedField, if (offsetPosition == -1) null else offsetPosition)
        addCommentJavaDoc(addedProperty, attrToInsert.comment)
        // open is added whenever the declaration's implicit modality isn't open.
        if (shouldBeOpen(addedProperty)) {
            addedProperty.addModifier(KtTokens.OPEN_KEYWORD)
        }

        return (addedProperty as? KtProperty)?.apply {
            setReadOnly(this, attrToInsert.isReadOnly)
        }
    }

    private fun shouldBeOpen(addedProperty: KtDeclaration): Boolean = addedProperty.implicitModality() != KtTokens.OPEN_KEYWORD

    /**
     * Inserts a declaration and normalizes the blank lines around it. The anchor is the element
     * before the given offset (ignoring whitespace), else the last property, else the opening
     * brace. An anchor that isn't a direct child of the body is replaced by the element before the
     * closing brace. Single-line whitespace after the anchor gets a blank line added, and
     * whitespace over three lines is cut to lineCount - 2 breaks.
     */
    fun addProperty(entityClass: KtClassOrObject, generatedField: KtDeclaration, offsetPosition: Int?): KtDeclaration {
        val lastProperty: KtProperty? = entityClass.declarations.filterIsInstance<KtProperty>().lastOrNull()
        val lastChild = offsetPosition
            ?.let { index -> entityClass.containingFile.findElementAt(index)?.getPrevSiblingIgnoringWhitespace(true) }
            ?: lastProperty ?: entityClass.getOrCreateBody().lBrace
        var whiteSpace = lastChild?.takeIf { it.parent == entityClass.getOrCreateBody() } ?: entityClass.getOrCreateBody().rBrace
        if (whiteSpace?.isRBrace() == true) {
            whiteSpace = whiteSpace.prevSibling
        }
        var nextWhiteSpace = whiteSpace?.nextSibling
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

        // afterElement is used only when no anchor was found. With both missing, the declaration
        // goes after the last real child before the closing brace.
        val afterElement = entityClass.declarations.lastOrNull()
        val added = when {
            whiteSpace == null && afterElement == null -> {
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
        // Shortening may return a different element. The shortened one is kept when it is still a
        // declaration.
        val shortenedElement = ShortenReferencesFacility.getInstance().shorten(added)
        val createdMethod: PsiElement = (shortenedElement as? KtDeclaration) ?: added
        // Keep one blank line around the inserted declaration
        val prevElement = createdMethod.prevSibling
        // A declaration directly before gets a full blank line. Whitespace with fewer than two
        // lines is topped up with the element from getLinesAddition.
        when {
            prevElement is KtDeclaration -> createdMethod.parent.addBefore(newLine, createdMethod)
            prevElement is PsiWhiteSpace && prevElement.getLineCount() < 2 -> createdMethod.parent.addBefore(getLinesAddition(prevElement), createdMethod)
        }
        val nextElement = createdMethod.nextSibling
        // Whitespace after the declaration with fewer than two lines is replaced by two line
        // breaks.
        if (nextElement is PsiWhiteSpace && nextElement.getLineCount() < 2) {
            replaceWhiteSpace(nextElement, 2)
        }
        return createdMethod as KtDeclaration
    }

    /**
     * Replaces whitespace with a fresh element of linesCount breaks and returns that element. The
     * previous sibling must exist, since it anchors the insertion.
     */
    private fun replaceWhiteSpace(whiteSpace: PsiWhiteSpace, linesCount: Int): PsiElement {
        val prevElement = whiteSpace.prevSibling
        whiteSpace.delete()
        prevElement.parent.addAfter(elementFactory.createNewLine(linesCount), prevElement)
        return prevElement.nextSibling
    }

    /**
     * Picks the stored element for 2 minus the current count, so whitespace of line count 1 gets
     * one break and count 0 gets two. Any other count falls back to a plain whitespace element.
     */
    private fun getLinesAddition(whiteSpace: PsiWhiteSpace): PsiElement {
        return lines[2 - whiteSpace.getLineCount()] ?: elementFactory.createWhiteSpace()
    }

    /**
     * Functions use the same placement as properties, so new functions go after the last property,
     * not at the end of the class.
     */
    private fun addFunction(entityClass: KtClassOrObject, createdMethod: KtNamedFunction) {
        addProperty(entityClass, createdMethod, null)
    }

    /**
     * Renders each registered annotation whose isInsert accepts the attribute, then appends the
     * attribute's unknown annotation texts in reverse map order. generateProperty adds each text
     * at the end of the modifier list, so this list order becomes the source order.
     */
    open fun generateNewAttributeAnnotations(attr: EntityAttribute, entity: Entity): List<String> {
        val annotations = LinkedList<String>()
        for (attrAnnotation in attrAnnotations.values) {
            if (attrAnnotation.isInsert(attr, entity)) {
                annotations.add(annotationRenderer.render(attrAnnotation.generateModel(attr, entity, project)))
            }
        }
        if (attr.unknownAnnotations.isNotEmpty()) {
            val unknownValues: MutableList<String> = ArrayList(
                attr.unknownAnnotations.values
            )
            unknownValues.reverse()
            annotations.addAll(unknownValues)
        }
        return annotations
    }


    /**
     * For example, a List attribute items gives var items: kotlin.collections.MutableList<T> =
     * mutableListOf() before shortening, where T is the element type from getTypeFqn.
     */
    open fun generateNewAttributeCode(attribute: EntityAttribute, context: KtElement): String? {
        return "var ${attribute.name}: ${renderType(attribute, context)} = ${attribute.renderInitializer()}";
    }

    /**
     * Collection attributes render as the collection type around a non-null element type. Other
     * attributes get ? only when context.isNullable() holds.
     */
    open fun renderType(attribute: EntityAttribute, context: KtElement, typeChanged: Boolean = false): String {
        val collectionTypeFqn = getCollectionType(attribute)
        return if (collectionTypeFqn != null) {
            "$collectionTypeFqn<${getTypeFqn(attribute, false, context)}>"
        } else {
            val nullable = context.isNullable()
            getTypeFqn(attribute, nullable, context)
        }
    }

    /**
     * Resolves the Kotlin type text: the model's type name, mapped by changeJavaToKotlinType,
     * reduced to its name, then resolved by javaToKotlinType for the project. nullable appends ?.
     */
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

    /**
     * Keeps model order. An attribute is left out when it is already a key in existingProps, which
     * getExistingFields filled.
     */
    private fun getPropsToInsert(entity: Entity, existingProps: LinkedHashMap<EntityAttribute, KtProperty>): List<EntityAttribute> {
        val props = ArrayList<EntityAttribute>()
        for (attribute in entity.attributes) {
            if (!existingProps.containsKey(attribute)) {
                props.add(attribute)
            }
        }
        return props
    }

    /**
     * Updates one existing property from the model: name, type and default value, read-only state,
     * references and annotations. For enum attributes it also regenerates accessors when the name
     * or the getter type changed. Returns early when the property has no name or no resolvable
     * type, or when the attribute's type is unknown and not forced.
     */
    private fun modifyAttribute(entity: Entity,
                                attribute: EntityAttribute,
                                attrProp: KtCallableDeclaration,
                                isCommitUnknownType: Boolean = false) {
        val oldName = attrProp.name ?: return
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
        // oldType is the resolved type name and newType the rendered text, so any textual
        // difference, nullability included, replaces the type and updates the default value.
        if (oldType != newType) {
            val newTypeElement = elementFactory.createType(newType)
            attrProp.typeReference!!.replace(newTypeElement)
            modifyValue(attribute, attrProp)
        }

        setReadOnly(attrProp, attribute.isReadOnly)
        ShortenReferencesFacility.getInstance().shorten(attrProp)
        if (!methodsSignatureChanged && attribute.isEnum) {
            // Builds the old getter name, so status gives getStatus. This check only runs when no
            // rename already forced regeneration.
            val getterName = "get${oldName.substring(0, 1).uppercase()}${oldName.substring(1)}"
            val getterMethod = entity.methods.firstOrNull { getterName == it.name }
            if (getterMethod != null && getTypeFqn(attribute, context = attrProp) != getterMethod.type) {
                methodsSignatureChanged = true
            }
        }
        modifyExistingAnnotations(entity, attribute, attrProp)
        addNewAnnotations(entity, attribute, attrProp)
        // The generated accessors replace the property's own getter. The setter is replaced too,
        // unless it is private.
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
                // A null setter is skipped; the base generateSetter always returns null.
                val setter = generateSetter(entity, attribute, attrProp)
                if (setter != null) {
                    newMethods.add(setter.implementation)
                    (entity as? EntityModel)?.methods?.add(setter.method)
                }
            }
            // insertMethods with strings doesn't check for existing functions of the same name.
            attrProp.containingClass()?.let { insertMethods(it, newMethods) }
        }
    }

    /**
     * The default value update is delegated to the KtEntityAttributeUpdater registered for the
     * property.
     */
    private fun modifyValue(attribute: EntityAttribute,
                            attrProp: KtCallableDeclaration) {
        KtEntityAttributeUpdater.getInstance(attrProp).modifyDefaultValue(attribute, attrProp)
    }

    open fun generateGetter(entity: Entity, attribute: EntityAttribute, context: KtElement): MethodImpl {
        val name = attribute.name
        val upped = StringUtil.capitalizeWithJavaBeanConvention(name)
        val className = getTypeFqn(attribute, context = context)
        val type = if (attribute.collectionType != null) "${attribute.collectionType!!.fqn}<$className>" else className
        var impl = ""
        if (attribute.isEnum) {
            impl += String.format("    fun get%1\$s(): %3\$s? = %2\$s?.let { %3\$s.fromId(it) }", upped, name, attribute.type!!.fqn)
        } else if (attribute.isTransient && !attribute.isCreateField) {
            val transientFqn = JpaAttributeAnnotation.Transient.getFqn(project, ModuleUtil.findModuleForPsiElement(context))
            impl += "@" + transientFqn + "\n"
            // %2 receives null, so the getter's body is the literal null.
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

    /**
     * Skips methods whose name is already declared and does nothing when the class has no
     * properties. The remaining texts are inserted together after the loop.
     */
    protected fun insertMethods(entityClass: KtClassOrObject, methods: Collection<MethodImpl>) {
        val fields = entityClass.declarations.filterIsInstance<KtProperty>()
        if (fields.isEmpty()) return
        val toInsert = ArrayList<String>()
        for (method in methods) {
            val declaredMethods = entityClass.declarations.filterIsInstance<KtFunction>()
            if (declaredMethods.none { it.name == method.method.name }) {
                toInsert.add(method.implementation)
            }
        }
        insertMethods(entityClass, toInsert)
    }

    /**
     * The base writer supplies no setter; subclasses may return one, which modifyAttribute then
     * inserts.
     */
    open fun generateSetter(entity: Entity, attribute: EntityAttribute, context: KtElement): MethodImpl? {
        return null
    }

    /**
     * Runs both update passes on every annotation whose type resolves; unresolved ones are
     * skipped. The key is the simple class name, so a.b.Column gives Column.
     */
    private fun modifyExistingAnnotations(entity: Entity, attribute: EntityAttribute, modifierListOwner: KtDeclaration) {
        for (annotation in modifierListOwner.annotationEntries) {
            val qName = annotation.typeReference?.getType()?.fqn ?: continue
            val rawAnnotationName = ClassUtil.extractClassName(qName)
            processingModifyExistingAnnotations(entity, attribute, annotation, rawAnnotationName)
            additionalProcessingModifyExistingAnnotations(entity, attribute, annotation, rawAnnotationName)
        }
    }

    /**
     * Only registered annotations marked isModify are touched. If isInsert no longer accepts the
     * attribute, the annotation is deleted. Otherwise isChangeParams compares existing and
     * generated parameters, and on a change the annotation is rendered again with qualified names
     * and replaced.
     */
    private fun processingModifyExistingAnnotations(entity: Entity, attribute: EntityAttribute, annotation: KtAnnotationEntry, rawAnnotationName: String) {
        var currAnnotation = attrAnnotations[rawAnnotationName]
        if (currAnnotation == null || !currAnnotation.isModify) return
        if (currAnnotation.isInsert(attribute, entity)) {
            val existingParams= LinkedHashMap(getExistingParams(annotation))
            // Generated parameters use the second renderer so they can be compared with the
            // parameter texts written in the source.
            val generateParams = getAnnotationParams(currAnnotation, attribute, entity, shortNamesAnnotationRenderer)
            if (!currAnnotation.isChangeParams(attribute, existingParams, generateParams, entity.module)) return

            // The replacement is rendered with qualified names and then shortened once it is in
            // the tree.
            val model = currAnnotation.generateModel(attribute, entity, getAnnotationParams(currAnnotation, attribute, entity, annotationRenderer), project)

            val code = annotationRenderer.render(model)

            val newAnnotationEntry = elementFactory.createAnnotationEntry(code)
            val newElement = annotation.replace(newAnnotationEntry)
            ShortenReferencesFacility.getInstance().shorten(newElement as KtElement) as? KtElement ?: return
        } else {
            annotation.delete()
        }
    }

    /**
     * Renders each model parameter to text. renderParameter's flag is true only when value is the
     * sole parameter. Unknown parameters stored on the attribute for this annotation are added
     * last and overwrite generated ones of the same name.
     */
    private fun getAnnotationParams(currAnnotation: Annotation, attribute: EntityAttribute, entity: Entity, annotationRenderer: AnnotationRenderer): LinkedHashMap<String, String> {
        val model = currAnnotation.generateModel(attribute, entity, project)
        val parameters = model.parameters
        val renderedParams = parameters.mapValues {
            val builder = StringBuilder()
            with(annotationRenderer) { builder.renderParameter(it.value, parameters.size == 1 && it.key == "value") }
            builder.toString()
        }
        val result = LinkedHashMap(renderedParams.toMap())
        result.putAll(attribute.getAnnotationUnknownParams(currAnnotation.name))
        return result
    }

    /**
     * Annotation-specific rules. ReadOnly is dropped when the attribute isn't read-only. JoinTable
     * is dropped unless the attribute is MANY_TO_MANY or ONE_TO_MANY with a join table, and is
     * updated only on the owning side of MANY_TO_MANY.
     */
    private fun additionalProcessingModifyExistingAnnotations(entity: Entity, attribute: EntityAttribute, annotation: KtAnnotationEntry, rawAnnotationName: String) {
        when (rawAnnotationName) {
            "ReadOnly" -> if (!attribute.isReadOnly) annotation.delete()
            "JoinColumns" -> modifyJoinColumns(attribute, annotation)
            "JoinTable" -> {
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

  /**
   * Updates the JoinTable name, inverseJoinColumns and joinColumns against the names the Spring
   * implicit naming strategy would produce. A value equal to the default is written only when the
   * argument is already present. More than one nested JoinColumn throws
   * UnsupportedOperationException. The owner is the entity of the class that contains the
   * annotation, else the model.
   */
  private fun modifyJoinTableAnnotation(entityModel: Entity, attribute: EntityAttribute, joinTableAnnotation: KtAnnotationEntry) {
    val parentPsiEntityOwner = SUastUtils.getContainingClass(joinTableAnnotation)
    val parentEntity = parentPsiEntityOwner?.let {
      EntityPsi.getInstance(it)
    } ?: entityModel

    val jt = attribute.getJoinTable()
    if (attribute.getCardinality() != EntityAttribute.Cardinality.MANY_TO_MANY || jt == JoinTable.NULL_ANNOTATION) {
      joinTableAnnotation.delete()
      return
    }

    val implicitNameStrategy = SpringImplicitNamingStrategy.getInstance(project)
    val defaultJoinTableName = implicitNameStrategy.determineJoinTableName(parentEntity, attribute)
    // For example, default order_items with no name argument: model name order_items writes
    // nothing, while custom_items is written as name.
    if (jt.getName() != null && (jt.getName() != defaultJoinTableName || joinTableAnnotation.getAnnotationArguments("name").isNotEmpty())) {
      joinTableAnnotation.addOrReplaceArgument("name", AnnotationHelper.wrap(jt.getName()))
    }
    // ------- inverse join columns
    val inverseJoinClmnsAnnotationAttr = joinTableAnnotation.getAnnotationArguments("inverseJoinColumns")
    if (inverseJoinClmnsAnnotationAttr.size > 1) {
      throw UnsupportedOperationException("Using several JoinColumn annotations is not supported yet")
    }

    if (inverseJoinClmnsAnnotationAttr.size == 1) {
      val defaultJoinColumnList = implicitNameStrategy.determineInverseJoinColumn(parentEntity, attribute)
      val defaultJoinColumn = defaultJoinColumnList[0]
      val jtInverse = jt.getFirstInverseJoinColumn()
      // A single nested call is updated in place. Without one, a JoinColumn is appended only for a
      // real name that differs from the default.
      modifyJoinColumn(inverseJoinClmnsAnnotationAttr[0] as KtCallExpression, jtInverse, defaultJoinColumn)
    } else {
      val defaultJoinColumnList = implicitNameStrategy.determineInverseJoinColumn(parentEntity, attribute)
      val defaultJoinColumn = defaultJoinColumnList[0]
      val jtInverse = jt.getFirstInverseJoinColumn()
      // if we have not name use default value
      if (!jtInverse.getName().isNullOrEmpty() && jtInverse.getName() != JoinColumn.NULL_ANNOTATION.name) {
        // The same rule as for inverse columns applies further down to joinColumns.
        if (jtInverse.getName() != defaultJoinColumn.name) {
          addJoinColumnArgument("inverseJoinColumns", jtInverse.getName()!!, joinTableAnnotation)
        }
      }
    }
    // ------------ join columns
    val joinClmnsAnnotationAttr = joinTableAnnotation.getAnnotationArguments("joinColumns")
    if (joinClmnsAnnotationAttr.size > 1) {
      throw UnsupportedOperationException("Using several JoinColumn annotations is not supported yet")
    }

    if (joinClmnsAnnotationAttr.size == 1) {
      val defaultJoinColumnList = implicitNameStrategy.determineJoinColumnName(parentEntity, attribute)
      val defaultJoinColumn = defaultJoinColumnList[0]
      val jtInverse = jt.getFirstJoinColumn()
      modifyJoinColumn(joinClmnsAnnotationAttr[0] as KtCallExpression, jtInverse, defaultJoinColumn)
    } else {
      val defaultJoinColumnList = implicitNameStrategy.determineJoinColumnName(parentEntity, attribute)
      val defaultJoinColumn = defaultJoinColumnList[0]
      val jtInverse = jt.getFirstJoinColumn()
      // if we have not name use default value
      if (jtInverse.getName().isNullOrEmpty() || jtInverse.getName() == JoinColumn.NULL_ANNOTATION.name) return
      if (jtInverse.getName() != defaultJoinColumn.name) {
        addJoinColumnArgument("joinColumns", jtInverse.getName()!!, joinTableAnnotation)
      }
    }
  }

  /**
   * Renders a one-element JoinColumn array with the given name and appends it to argName through
   * the AnnotationAppender for the element. Without an appender, nothing happens.
   */
  private fun addJoinColumnArgument(
    argName: String,
    joinColumnName: String,
    mainAnnotation: com.intellij.psi.PsiElement,
  ) {
    val annotationSample = getJpaFqn(project, module(mainAnnotation), JpaAttributeAnnotation.JoinColumn)
    val annotationModel = AnnotationModel.builder(annotationSample)
      .add("name", joinColumnName)
      .build()

    val annotationParameter = ArrayParameter.single(annotationModel)
    val renderer = KotlinAnnotationRenderer()
    val builder = StringBuilder()
    renderer.renderAnnotationArray(builder, annotationParameter, false)
    val joinColumnArgumentText = builder.toString()
    val annotationAppender = AnnotationAppender.getInstance(mainAnnotation)
    annotationAppender?.addAnnotationParameterValue(mainAnnotation, argName, joinColumnArgumentText)
  }

  /**
   * referencedColumnName is kept only when the model has one and the argument is already written;
   * otherwise it is removed. name is written when the model has one and it is either already
   * present or different from the default; otherwise it is removed.
   */
  private fun modifyJoinColumn(
    joinColumnAnn: KtCallExpression,
    joinColumn: JoinColumn,
    defaultJoinColumn: JoinColumn,
  ) {
    val referencedColumnAttributeName = "referencedColumnName"
    val nameAttributeName = "name"

    if (!joinColumn.getReferencedColumnName().isNullOrEmpty() &&
        joinColumnAnn.getAnnotationArguments(referencedColumnAttributeName).isNotEmpty()) {
      joinColumnAnn.addOrReplaceArgument(
        referencedColumnAttributeName,
        AnnotationHelper.wrap(joinColumn.getReferencedColumnName()),
      )
    } else {
      joinColumnAnn.removeArgument(referencedColumnAttributeName)
    }


    if (!joinColumn.getName().isNullOrEmpty() && (joinColumnAnn.getAnnotationArguments(nameAttributeName).isNotEmpty() ||
                                     defaultJoinColumn.name != joinColumn.getName())) {
      joinColumnAnn.addOrReplaceArgument(nameAttributeName, AnnotationHelper.wrap(joinColumn.getName()))
    } else {
      joinColumnAnn.removeArgument(nameAttributeName)
    }
  }

  private fun modifyJoinColumns(attribute: EntityAttribute, annotation: KtAnnotationEntry) {
  }

  // Keeps only the arguments that have both a name and an expression text
  @Suppress("UNCHECKED_CAST")
  private fun getExistingParams(annotation: KtAnnotationEntry): Map<String, String> {
    // Unnamed arguments, such as a positional value, are dropped. A repeated name keeps its last
    // value.
    return annotation.valueArgumentList?.arguments?.let { arguments ->
      arguments.asSequence()
        .map { it.getArgumentName()?.asName?.asString() to it.getArgumentExpression()?.text }
        .filter { it.first != null && it.second != null }
        .toMap() as Map<String, String>
    } ?: emptyMap()
  }

  /**
   * Renders, in registry order, every registered constraint annotation that applies to the
   * attribute.
   */
  override fun getValidationAnnotationsText(entity: Entity, attribute: EntityAttribute): List<String> {
    val annotations = mutableListOf<String>()
    for (attrAnnotation in attrAnnotations.values) {
      if (attrAnnotation is AbstractConstraintAnnotation && attrAnnotation.isInsert(attribute, entity)) {
        val model = attrAnnotation.generateModel(attribute, entity, project)
        annotations.add(annotationRenderer.render(model))
      }
    }
    return annotations
  }

  override fun addNewLinesIfNeed(createdField: PsiField) {
  }

  /**
   * Adds each registered annotation that applies to the attribute and isn't present yet, found by
   * its module-specific name. Existing annotations are left to modifyExistingAnnotations.
   * References of the whole declaration are shortened at the end.
   */
  private fun addNewAnnotations(entity: Entity, attr: EntityAttribute, declaration: KtModifierListOwner) {
    val module = entity.module
    for (attrAnnotation in attrAnnotations.values) {
      val annotationFqn = attrAnnotation.getFqn(project, module)
      val ann = (declaration as KtAnnotated).findAnnotation(annotationFqn!!)

      if (ann == null && attrAnnotation.isInsert(attr, entity)) {
        val model = attrAnnotation.generateModel(attr, entity, declaration.project)
        val code = annotationRenderer.render(model)
        declaration.addAnnotation(elementFactory.createAnnotationEntry(code))
      }
    }

    ShortenReferencesFacility.getInstance().shorten(declaration as KtElement) as? KtModifierListOwner ?: return
  }

  /**
   * Deletes properties that have no model attribute, limited to var properties with annotations
   * that aren't protected by shouldNotBeDeleted.
   */
  private fun deleteUnusedFields(entity: Entity, entityClass: KtClassOrObject) {
    for (property in entityClass.declarations) {
      if (property !is KtProperty || shouldNotBeDeleted(property)) {
        continue
      }
      removeProperty(entity, property, false)
    }
  }

  /**
   * forceDelete skips the model check. Properties with a blank name are never deleted.
   */
  private fun removeProperty(entity: Entity, property: KtProperty, forceDelete: Boolean) {
    val fieldName = property.name
    if (fieldName.isNullOrBlank()) return

    if (forceDelete || !entity.hasAttribute(fieldName)) {
      property.delete()
    }
  }

  /**
   * Pairs properties with model attributes by name. The reverse walk puts keys in reverse source
   * order. With two same-named properties, the first one in the source is the value kept.
   */
  private fun getExistingFields(entity: Entity, entityClass: KtClassOrObject): LinkedHashMap<EntityAttribute, KtProperty> {
    val fields = entityClass.declarations.filterIsInstance<KtProperty>()
    val fieldMap = LinkedHashMap<EntityAttribute, KtProperty>(fields.size)

    fields.asReversed().forEach {
      val fieldName = it.name
      if (!fieldName.isNullOrBlank()) {
        val attr = entity.getAttribute(fieldName)
        if (attr != null) {
          fieldMap[attr] = it
        }
      }
    }
    return fieldMap
  }

  /**
   * Protected from deletion: val properties, ones with kotlin.jvm.Transient, unannotated ones, and
   * ones whose only annotation is the JPA Transient.
   */
  private fun shouldNotBeDeleted(property: KtProperty): Boolean {
    val annotations = property.annotationEntries
    return isStatic(property) || isFinal(property) || isTransient(property) || annotations.size == 0 || annotations.size == 1 && property.findAnnotation(JpaAttributeAnnotation.Transient) != null
  }

  private fun isStatic(property: KtProperty): Boolean = false

  private fun isFinal(property: KtProperty): Boolean = !property.isVar

  private fun isTransient(property: KtProperty): Boolean {
    return property.findAnnotation(TRANSIENT_ANNOTATION_FQ_NAME) != null
  }

  /**
   * Used by generateProperty and modifyAttribute. The change itself is delegated to the
   * KtEntityAttributeUpdater for the property.
   */
  fun setReadOnly(property: KtCallableDeclaration, readOnly: Boolean) {
    KtEntityAttributeUpdater.getInstance(property).makeReadonly(property, readOnly)
  }

  /**
   * With no Hibernate types in the model, TypeDef and TypeDefs are both deleted. Otherwise the
   * expected annotation is built, and if it differs from the existing one ignoring whitespace,
   * both are deleted and the new one is appended to the modifier list. When both exist, TypeDef is
   * the one compared.
   */
  open fun checkTypeDefsAnnotation(entity: Entity, psiClass: KtClassOrObject) {
    val typeDefs = psiClass.findAnnotation("org.hibernate.annotations.TypeDefs")
    val typeDef = psiClass.findAnnotation("org.hibernate.annotations.TypeDef")

    if (entity.hibernateTypes.isEmpty() && typeDefs == null && typeDef == null) return

    val annotation = typeDef ?: typeDefs

    if (entity.hibernateTypes.isEmpty()) {
      typeDef?.delete()
      typeDefs?.delete()
    } else {
      val fileAnnsText = createTypeDefAnnotation(entity)
      if (fileAnnsText != null) {
        if (annotation == null || !ComparisonUtil.isEquals(annotation.text, fileAnnsText.text, ComparisonPolicy.IGNORE_WHITESPACES)) {
          typeDef?.delete()
          typeDefs?.delete()
          ShortenReferencesFacility.getInstance()
            .shorten(psiClass.addAnnotation(fileAnnsText, false)) as? KtAnnotationEntry ?: return
        }
      }
    }
  }

    /**
     * @return TypeDef or TypeDefs annotation entry for the entity's Hibernate types, or null when it has none
     */
    private fun createTypeDefAnnotation(entity: Entity): KtAnnotationEntry? {
        val hibernateTypes = entity.hibernateTypes
        if (hibernateTypes.isEmpty()) {
            return null
        }

        // One type gives a single TypeDef. Two or more are wrapped in TypeDefs(value = [...]).
        val model = if (hibernateTypes.size > 1) {
            val builder = AnnotationModelBuilder("org.hibernate.annotations.TypeDefs")

            val typeArgs = hibernateTypes.map { getTypeModelAnnotation(it) }
            builder.add("value", ArrayParameter(typeArgs))

            builder.build()
        } else {
            getTypeModelAnnotation(hibernateTypes[0])
        }


        return elementFactory.createAnnotationEntry(annotationRenderer.render(model))
    }

    /**
     * name and typeClass are added when known. defaultForType emits the Java type as a class
     * parameter, not as a Boolean.
     */
    private fun getTypeModelAnnotation(model: HibernateCustomTypeModel): AnnotationModel {
        val builder = AnnotationModelBuilder("org.hibernate.annotations.TypeDef")

        if (model.name != null) builder.add("name", model.name)

        model.typeClass?.qualifiedName?.also { typeClassFqn ->
            builder.add("typeClass", ClassParameter(typeClassFqn))
        }

        if (model.defaultForType) {
            builder.add("defaultForType", ClassParameter(model.javaTypeFqn))
        }
        return builder.build()
    }

    /**
     * Only adds: when the model has overrides and the class has no AttributeOverrides, a multiline
     * array of AttributeOverride models is rendered. An existing annotation isn't updated, and an
     * empty model doesn't remove it.
     */
    open fun checkAttributeOverrideAnnotation(entity: Entity, psiClass: KtClassOrObject) {
        val attributeOverrides = entity.attributeOverrides
        if (attributeOverrides.isEmpty()) {
            return
        }

        val annotationEntry = psiClass.findAnnotation(JpaAttributeAnnotation.AttributeOverrides)
        if (annotationEntry == null) {
            val annotationArguments = attributeOverrides.map {
                AttributeOverridesAnnotation.generateAttributeOverrideModel(it, project, entity.module)
            }

            val overrides = ArrayParameter(annotationArguments).multiline()
            val model = AnnotationModel
                .builder(getJpaFqn(project, entity.module, JpaAttributeAnnotation.AttributeOverrides))
                .add("value", overrides)
                .build()
            psiClass.addAnnotation(annotationRenderer.render(model))
                .let { ShortenReferencesFacility.getInstance().shorten(it) as? KtAnnotationEntry }
        }
    }


    override fun setTableName(entityPsi: EntityPsi, name: String?) {
        WriteCommandAction.writeCommandAction(project, entityPsi.psiClass.containingFile)
            .withGroupId("Studio entity properties editor's write action")
            .withGlobalUndo()
            .run<Throwable> {
                val model = entityPsi.model
                model.table = name
                checkTableAnnotation(model as Entity, (entityPsi.psiClass.navigationElement as KtClass))
            }
    }

    override fun setEntityName(entityPsi: EntityPsi, name: String?) {
        WriteCommandAction.writeCommandAction(project, entityPsi.psiClass.containingFile)
            .withGroupId("Studio entity properties editor's write action")
            .withGlobalUndo()
            .run<Throwable> {
                val model = entityPsi.model
                model.name = name
                checkEntityAnnotation(model as Entity, (entityPsi.psiClass.navigationElement as KtClass))
            }
    }


    /**
     * An entity with PSI gives its class directly. Others are searched by non-blank name, so a
     * nameless model yields null.
     */
    private fun getEntityPsiClass(entity: Entity): PsiClass? {
        return when {
            entity is EntityPsi -> entity.psiClass
            else -> entity.name?.takeIf { it.isNotBlank() }?.let { name ->
                EntitySearch.getInstance(project).findByName(name)
            }
        }
    }

    /**
     * Each text is trimmed of control characters and spaces at both ends, parsed as a function and
     * placed by addFunction, in list order.
     */
    fun insertMethods(entityClass: KtClassOrObject, newMethods: List<String>) {
        newMethods.forEach { method ->
            elementFactory
                .createFunction(method.trim { it <= ' ' })
                .also { function -> addFunction(entityClass, function) }
        }
    }

    /**
     * Updates a getter-only attribute. The function is renamed to get plus the sanitized,
     * capitalized attribute name, retyped when the rendered type differs, and its annotations are
     * synced. For example, attribute fullName on getName() renames it to getFullName(). Unknown
     * types and functions without a resolvable return type are left alone.
     */
    private fun modifyMethodBasedAttribute(entity: Entity, attribute: EntityAttribute, ktFunction: KtFunction) {

        val returnType = ktFunction.returnType()?.getFqn()
        if (attribute.isUnknownType || returnType == null) return

        // Modify getter name
        val getterNameFromModel = "get".plus(StringUtil.capitalizeWithJavaBeanConvention(StringUtil.sanitizeJavaIdentifier(attribute.name)))
        val getterName = ktFunction.name
        if (getterName != getterNameFromModel) {
            ktFunction.setName(getterNameFromModel)
        }

        val returnTypeFromModel = renderType(attribute, ktFunction)
        if (returnType != returnTypeFromModel) {
            ktFunction.setTypeReference(elementFactory.createType(returnTypeFromModel))
            ktFunction.typeReference?.also {
                ShortenReferencesFacility.getInstance().shorten(it)
            }
        }

        modifyExistingAnnotations(entity, attribute, ktFunction)
        addNewAnnotations(entity, attribute, ktFunction)
    }

    /**
     * Only Kotlin-backed light annotations are handled: a top-level entry or a nested annotation
     * call. A null value removes the argument; any other value is added or replaced and then
     * shortened.
     */
    override fun setAnnotationValue(
        annotation: PsiAnnotation,
        attrName: String,
        attrValue: String?,
        isEnum: Boolean
    ) {
        when(val ktAnnotation = (annotation as? KtLightElement<*, *>)?.kotlinOrigin) {
            is KtAnnotationEntry -> {
                when (attrValue) {
                    null -> ktAnnotation.removeArgument(attrName)
                    else -> {
                        ktAnnotation.addOrReplaceArgument(attrName, attrValue)?.also {
                            ShortenReferencesFacility.getInstance().shorten(it)
                        }
                    }
                }
            }
            is KtCallExpression -> {
                when (attrValue) {
                    null -> ktAnnotation.removeArgument(attrName)
                    else -> {
                        ktAnnotation.addOrReplaceArgument(attrName, attrValue)?.also {
                            ShortenReferencesFacility.getInstance().shorten(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Callers in methodBasedAttributesToSource rely on isEntityAttributeMethod accepting only get
     * or is names. An override accepting other names makes this throw.
     */
    private fun String.getterToProperty(): String {
        return when {
            // An "is" prefix is dropped and decapitalized, so "isActive" gives "active". A
            // "get" prefix is decapitalized, so "getName" gives "name". Any other name throws.
            startsWith("is") -> StringUtil.decapitalize(substring(2))
            startsWith("get") -> StringUtil.decapitalize(substring(3))
            else -> throw IllegalStateException("Not getter")
        }
    }

    /**
     * A prefix check only, so island counts as a getter and getterToProperty turns it into land.
     */
    private fun String.isGetter() = startsWith("get") || startsWith("is")

    /**
     * Binds the util overload to this writer's PSI factory.
     */
    private fun KtCallElement.addOrReplaceArgument(name: String, value: String): KtValueArgument? {
        return this.addOrReplaceArgument(name, value, elementFactory)
    }

    private fun KtModifierListOwner.addAnnotation(fqn: FqName, attributes: String? = null): KtAnnotationEntry {
        var text = "@${fqn.asString()}"
        if (attributes != null) {
            text += "($attributes)"
        }

        return addAnnotation(text)
    }

    /**
     * Parses the text and inserts it through the overridable addAnnotation with isFirst true, so
     * JpaKtEntityWriter's ordering applies here too.
     */
    private fun KtModifierListOwner.addAnnotation(text: String, isAttribute: Boolean = false): KtAnnotationEntry {
        val annotationEntry = elementFactory.createAnnotationEntry(text)
        return addAnnotation(annotationEntry, isAttribute = isAttribute)
    }

    /**
     * isFirst puts the entry before the modifier list's first child; otherwise it goes after the
     * last child. Without a modifier list, addAnnotationEntry creates one. A line break follows
     * the entry, and the shortened entry is returned when shortening yields one.
     * JpaKtEntityWriter's override uses isAttribute to choose its ordering rule.
     */
    protected open fun KtModifierListOwner.addAnnotation(annotationEntry: KtAnnotationEntry, isFirst: Boolean = true, isAttribute: Boolean = false): KtAnnotationEntry {
        val annotationList = modifierList
        val addedEl = if (annotationList != null) {
            if (isFirst)
                annotationList.addBefore(annotationEntry, annotationList.firstChild)
            else
                annotationList.addAfter(annotationEntry, annotationList.children.lastOrNull())
        } else {
            addAnnotationEntry(annotationEntry)
        }

        (addedEl as KtAnnotationEntry).run {
            parent.addAfter(elementFactory.createNewLine(1), this)
        }

        val shortenEl = ShortenReferencesFacility.getInstance().shorten(addedEl)
        return if (shortenEl is KtAnnotationEntry) shortenEl else addedEl
    }

    /**
     * Finds the property's Java field in the light class of its containing class. The property
     * must belong to a class, otherwise !! throws.
     */
    private fun KtProperty.propertyToJavaField(): PsiField? {
        return KotlinAsJavaSupport.getInstance(this.project).getLightClass(containingClass()!!)?.findFieldByName(name, false)
    }

    /**
     * Adds open to the Kotlin class behind a light class. Classes whose source isn't Kotlin are
     * ignored.
     */
    override fun openEntityClass(entityClass: PsiClass) {
        ((entityClass.navigationElement as? KtClassOrObject) ?: return).addModifier(KtTokens.OPEN_KEYWORD)
    }

    /**
     * True if any comment inside the Kotlin class matches the attribute by the text-based
     * isCommentedAttr overload. Non-Kotlin classes and objects give false.
     */
    override fun isCommentedAttr(entityClass: PsiClass, attribute: EntityAttributeModel): Boolean {
        val ktClass = (entityClass as? KtLightClass)?.kotlinOrigin as? KtClass ?: return false
        return ktClass.descendantsOfType<PsiComment>().any { isCommentedAttr(it.text, attribute) }
    }

    private fun isStoredAttribute(attr: EntityAttribute): Boolean {
        return !attr.isTransient && attr.isCreateField
    }

    private fun attributeName(it: EntityAttribute) = it.name

    private fun isTransientMethodToRemove(methodNamesToRemove: HashSet<String>) =
        fun(method: Method): Boolean {
            // Die Methode ist zum Entfernen vorgemerkt und hat @Transient
            return (methodNamesToRemove.contains(method.name) && method.annotations.contains("Transient"))
        }

    /**
     * source gives the discriminator value and entity gives the module used to choose the
     * annotation's package. Both callers pass the same entity.
     */
    private fun createDiscriminatorAnnotation(source: Entity, entity: Entity): KtAnnotationEntry {
        return elementFactory.createAnnotationEntry(
            "@" + getJpaFqn(project, entity.module, JpaEntityAnnotation.DiscriminatorValue as FqnDescriptor) + "(" + AnnotationHelper.wrap(source.discriminator) + ")"
        )
    }

    private fun getExistingParamPair(it: KtValueArgument): Pair<String?, String?> {
        return it.getArgumentName()?.asName?.asString() to it.getArgumentExpression()?.text
    }

    private fun hasNameAndValue(pair: Pair<String?, String?>): Boolean {
        return (pair.first != null && pair.second != null)
    }

    companion object {

        /**
         * Slots: %1 is the capitalized name, %2 the property name or value, %3 the type.
         * generateGetter uses the same texts written inline.
         */
        const val GETTER_TEMPLATE = "fun get%1\$s(): %3\$s = %2\$s\n"
        const val ENUM_GETTER_TEMPLATE = "    fun get%1\$s(): %3\$s? = %2\$s?.let { %3\$s.fromId(it) }"
        val ENUM_SETTER_TEMPLATE = "    fun set%1\$s(%2\$s: %3\$s) {\n" +
                "    this.%2\$s = %2\$s?.id\n" + "}"
        val SETTER_TEMPLATE = "fun set%1\$s(%2\$s: %3\$s) {\n" +
                "    this.%2\$s = %2\$s\n" + "}"
        /**
         * %4 is the parameter name, for use when it differs from the property name %2.
         */
        val SETTER_TEMPLATE_INHERITED = "fun set%1\$s(%4\$s: %3\$s) {\n" +
                "    this.%2\$s = %4\$s\n" + "}"
        /**
         * Slots filled by methodsToSource: %1 is the class name, %2 the comparison chain, %3 the
         * class check.
         */
        val EQUALS_TEMPLATE = "override fun equals(other: Any?): Boolean {\n" +
                "    if (this === other) return true\n" +
                "    if (%3\$s) return false\n" +
                "    \n" +
                "    other as %1\$s\n" +
                "    \n" +
                "    return %2\$s\n" +
                "}"
        /**
         * %1 is the comma-separated list of id names.
         */
        const val HASH_CODE_TEMPLATE = "override fun hashCode(): Int = java.util.Objects.hash(%1\$s)"

        val log = Logger.getInstance(KtEntityWriter::class.java)

        /**
         * Kotlin collection type for the known kinds. Other values, null included, fall back to
         * attribute.collectionTypeFqn, and renderType treats a null result as a non-collection
         * attribute.
         */
        fun getCollectionType(attribute: EntityAttribute): String? {
            return when (attribute.collectionType) {
                Datatypes.CollectionDatatype.Set -> "kotlin.collections.MutableSet"
                Datatypes.CollectionDatatype.List -> "kotlin.collections.MutableList"
                Datatypes.CollectionDatatype.Collection -> "kotlin.collections.MutableCollection"
                Datatypes.CollectionDatatype.LinkedHashSet -> "java.util.LinkedHashSet"
                Datatypes.CollectionDatatype.Map -> "kotlin.collections.MutableMap"
                else -> attribute.collectionTypeFqn
            }
        }

        fun KtCallableDeclaration.hasVar(): Boolean {
            return hasModifier(KtTokens.VAR_KEYWORD)
        }
    }
}
