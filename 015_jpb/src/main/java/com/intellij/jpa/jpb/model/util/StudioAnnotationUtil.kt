package com.intellij.jpa.jpb.model.util

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AnnotationDescriptor
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiArrayInitializerMemberValue
import com.intellij.psi.PsiClassObjectAccessExpression
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiEnumConstant
import com.intellij.psi.PsiField
import com.intellij.psi.PsiLiteralExpression
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiPolyadicExpression
import com.intellij.psi.PsiReferenceExpression
import com.intellij.psi.PsiType

/**
 * Reads annotations named by descriptors (whose full names depend on the module's JPA flavour) and
 * their attribute values. The "declared" readers see only what the source writes; the others fall
 * back to the annotation's defaults.
 */
object StudioAnnotationUtil {

    /**
     * Full names are worked out per module, so one descriptor can match the jakarta or the javax
     * annotation. An element outside any module gets a null module.
     */
    private fun fqnsOf(owner: PsiElement, descriptors: Array<out AnnotationDescriptor>): List<String> {
        val module = ModuleUtilCore.findModuleForPsiElement(owner)
        return descriptors.map { it.getFqn(owner.project, module) }
    }

    /** The first annotation on the owner named by one of the descriptors, in the owner's order. */
    @JvmStatic
    fun findJpbAnnotation(owner: PsiModifierListOwner?, vararg descriptors: AnnotationDescriptor): PsiAnnotation? {
        owner ?: return null
        val fqns = fqnsOf(owner, descriptors)
        // The owner's annotation order decides which one is returned, not the order of the
        // descriptors.
        return owner.annotations.firstOrNull { it.qualifiedName in fqns }
    }

    /**
     * This is true when any one of the descriptors is on the owner.
     */
    @JvmStatic
    fun hasJpbAnnotation(owner: PsiModifierListOwner?, vararg descriptors: AnnotationDescriptor): Boolean =
        findJpbAnnotation(owner, *descriptors) != null

    /** Every annotation of the descriptor on the owner (it may be repeated). */
    @JvmStatic
    fun findAllJpbAnnotations(owner: PsiModifierListOwner?, descriptor: AnnotationDescriptor): List<PsiAnnotation> {
        owner ?: return emptyList()
        // One descriptor gives exactly one name, so first() always finds it.
        val fqn = fqnsOf(owner, arrayOf(descriptor)).first()
        return owner.annotations.filter { it.qualifiedName == fqn }
    }

    /** The annotations written directly and those inside the container annotation's value, e.g. JoinColumn in JoinColumns. */
    @JvmStatic
    fun findAllJpbAnnotationsWithContainer(
        owner: PsiModifierListOwner?,
        container: AnnotationDescriptor,
        element: AnnotationDescriptor
    ): List<PsiAnnotation> {
        owner ?: return emptyList()
        val elementFqn = fqnsOf(owner, arrayOf(element)).first()
        // Only container entries with the element's name are kept; other annotations nested there
        // are skipped.
        val contained = findAllJpbAnnotations(owner, container).flatMap { getArrayValueAnnotations(it, "value", elementFqn) }
        // Directly written annotations come first, then those inside containers, each in source
        // order.
        return findAllJpbAnnotations(owner, element) + contained
    }

    /** An annotation of the owner whose short or full name is the given name. */
    @JvmStatic
    fun findAnnotationBySimpleName(owner: PsiModifierListOwner?, simpleName: String): PsiAnnotation? =
        owner?.annotations?.firstOrNull { annotation ->
            val name = annotation.qualifiedName ?: annotation.nameReferenceElement?.referenceName
            // A full name is compared whole, and also by its last part. So "Entity" matches the
            // jakarta and the javax annotation alike, and the first on the owner wins.
            name == simpleName || name?.substringAfterLast('.') == simpleName
        }

    /** The annotations in the attribute's value (one or an array), those of the given name only when one is given. */
    @JvmStatic
    @JvmOverloads
    fun getArrayValueAnnotations(annotation: PsiAnnotation?, attributeName: String, annotationFqn: String? = null): Collection<PsiAnnotation> {
        // Only the written value is read; the annotation's default is not.
        val value = annotation?.findDeclaredAttributeValue(attributeName) ?: return emptyList()
        // A single annotation written without braces counts as an array of one.
        val values = if (value is PsiArrayInitializerMemberValue) value.initializers.toList() else listOf(value)
        // Entries that are not annotations are dropped.
        return values.filterIsInstance<PsiAnnotation>().filter { annotationFqn == null || it.qualifiedName == annotationFqn }
    }

    /** The strings or constant names of an array attribute, or of a single value. */
    @JvmStatic
    fun getArrayAttributeValue(annotation: PsiAnnotation?, attributeName: String): Collection<String> =
        getArrayAttributeValue(annotation?.findDeclaredAttributeValue(attributeName))

    @JvmStatic
    fun getArrayAttributeValue(value: PsiAnnotationMemberValue?): Collection<String> {
        value ?: return emptyList()
        val values = if (value is PsiArrayInitializerMemberValue) value.initializers.toList() else listOf(value)
        // Entries whose text cannot be worked out are dropped, so the result may be shorter than
        // the array.
        return values.mapNotNull { valueText(it) }
    }

    /**
     * An enum constant gives its name. Another constant gives its value as text, or its name when
     * it has no constant value. An unresolved reference gives its written name.
     */
    private fun valueText(value: PsiAnnotationMemberValue?): String? = when (value) {
        null -> null
        is PsiReferenceExpression -> when (val target = value.resolve()) {
            is PsiEnumConstant -> target.name
            is PsiField -> target.computeConstantValue()?.toString() ?: target.name
            else -> value.referenceName
        }
        else -> extractStringFromAnnotationAttrValue(value)
    }

    /** A string value: a literal, a constant it refers to, or literals joined with +. */
    @JvmStatic
    fun extractStringFromAnnotationAttrValue(value: PsiAnnotationMemberValue?): String? = when (value) {
        // A literal that is not a string comes back as text: 5 gives "5". A concatenation with any
        // part that cannot be read gives null as a whole, not a partial string.
        null -> null
        is PsiLiteralExpression -> value.value as? String ?: value.value?.toString()
        is PsiPolyadicExpression -> value.operands.map { extractStringFromAnnotationAttrValue(it) ?: return null }.joinToString("")
        is PsiReferenceExpression -> ((value.resolve() as? PsiField)?.computeConstantValue())?.toString()
        else -> AnnotationUtil.getStringAttributeValue(value)
    }

    /**
     * Only the value passed in is read; no default is looked up here.
     */
    @JvmStatic
    fun getStringAttributeValue(value: PsiAnnotationMemberValue?): String? = extractStringFromAnnotationAttrValue(value)

    /** The attribute's string, its default when not written. */
    @JvmStatic
    fun getStringAttributeValue(annotation: PsiAnnotation?, attributeName: String): String? =
        extractStringFromAnnotationAttrValue(annotation?.findAttributeValue(attributeName))

    /**
     * The given default is used only when neither the written value nor the annotation's own
     * default reads as a string.
     */
    @JvmStatic
    fun getStringAttributeValue(annotation: PsiAnnotation?, attributeName: String, defaultValue: String?): String? =
        getStringAttributeValue(annotation, attributeName) ?: defaultValue

    /** The string attribute of the owner's annotation with this full name. */
    @JvmStatic
    fun getStringAttributeValue(owner: PsiModifierListOwner?, annotationFqn: String, attributeName: String): String? =
        getStringAttributeValue(owner?.getAnnotation(annotationFqn), attributeName)

    /**
     * Null when the attribute is not written, even if the annotation declares a default for it.
     */
    @JvmStatic
    fun getDeclaredStringAttributeValue(annotation: PsiAnnotation?, attributeName: String): String? =
        extractStringFromAnnotationAttrValue(annotation?.findDeclaredAttributeValue(attributeName))

    /**
     * Only the first annotation of the descriptor is read; repeated ones are ignored.
     */
    @JvmStatic
    fun getDeclaredStringAttributeValue(owner: PsiModifierListOwner?, descriptor: AnnotationDescriptor, attributeName: String): String? =
        getDeclaredStringAttributeValue(findJpbAnnotation(owner, descriptor), attributeName)

    /** The attribute's strings in every annotation of the descriptor on the owner. */
    @JvmStatic
    fun getDeclaredStringAttributeValues(owner: PsiModifierListOwner?, descriptor: AnnotationDescriptor, attributeName: String): List<String> =
        findAllJpbAnnotations(owner, descriptor).mapNotNull { getDeclaredStringAttributeValue(it, attributeName) }

    /**
     * Only a boolean literal counts. A reference to a constant, or any other expression, gives
     * null.
     */
    @JvmStatic
    fun getDeclaredBooleanAttributeValue(annotation: PsiAnnotation?, attributeName: String): Boolean? =
        when (val value = (annotation?.findDeclaredAttributeValue(attributeName) as? PsiLiteralExpression)?.value) {
            is Boolean -> value
            else -> null
        }

    /**
     * A literal or a reference to a numeric constant is read, and ints and shorts widen to Long.
     * Anything else, such as arithmetic, gives null.
     */
    @JvmStatic
    fun getDeclaredLongAttributeValue(annotation: PsiAnnotation?, attributeName: String): Long? =
        when (val value = annotation?.findDeclaredAttributeValue(attributeName)) {
            is PsiLiteralExpression -> (value.value as? Number)?.toLong()
            is PsiReferenceExpression -> ((value.resolve() as? PsiField)?.computeConstantValue() as? Number)?.toLong()
            else -> null
        }

    /**
     * Only the first annotation of the descriptor is read.
     */
    @JvmStatic
    fun getDeclaredLongAttributeValue(owner: PsiModifierListOwner?, descriptor: AnnotationDescriptor, attributeName: String): Long? =
        getDeclaredLongAttributeValue(findJpbAnnotation(owner, descriptor), attributeName)

    /** The name of the enum constant written in the attribute, e.g. "LAZY" for FetchType.LAZY. */
    @JvmStatic
    fun getDeclaredEnumStringValue(annotation: PsiAnnotation?, attributeName: String): String? =
        enumConstantName(annotation?.findDeclaredAttributeValue(attributeName))

    @JvmStatic
    fun getDeclaredEnumStringValue(owner: PsiModifierListOwner?, descriptor: AnnotationDescriptor, attributeName: String): String? =
        getDeclaredEnumStringValue(findJpbAnnotation(owner, descriptor), attributeName)

    /**
     * The annotation is found by this exact full name, so no per-module jakarta or javax choice is
     * applied.
     */
    @JvmStatic
    fun getDeclaredEnumStringValue(owner: PsiModifierListOwner?, annotationFqn: String, attributeName: String): String? =
        getDeclaredEnumStringValue(owner?.let { AnnotationUtil.findAnnotation(it, annotationFqn) }, attributeName)

    /** The enum constant's name, the attribute's default when not written. */
    @JvmStatic
    fun getEnumStringValue(annotation: PsiAnnotation?, attributeName: String): String? =
        enumConstantName(annotation?.findAttributeValue(attributeName))

    /** The qualified enum constant written in the attribute, e.g. jakarta.persistence.FetchType.LAZY. */
    @JvmStatic
    fun getDeclaredEnumFqnValue(annotation: PsiAnnotation?, attributeName: String): String? {
        // Only a bare reference is read; an array of constants gives null.
        val reference = annotation?.findDeclaredAttributeValue(attributeName) as? PsiReferenceExpression ?: return null
        // An unresolved constant gives its text as written, which may be partly qualified, e.g.
        // FetchType.LAZY.
        val constant = reference.resolve() as? PsiEnumConstant ?: return reference.text
        // Without a containing class name, only the constant's name is returned.
        return constant.containingClass?.qualifiedName?.let { "$it.${constant.name}" } ?: constant.name
    }

    /**
     * An array of exactly one constant counts as that constant; an empty or longer array gives
     * null. An unresolved reference gives its written name.
     */
    private fun enumConstantName(value: PsiAnnotationMemberValue?): String? = when (value) {
        is PsiReferenceExpression -> (value.resolve() as? PsiEnumConstant)?.name ?: value.referenceName
        is PsiArrayInitializerMemberValue -> value.initializers.singleOrNull()?.let { enumConstantName(it) }
        else -> null
    }

    /** The type of the class literal written in the attribute, e.g. Foo for Foo.class. */
    @JvmStatic
    fun getDeclaredReferenceTypeValue(annotation: PsiAnnotation?, attributeName: String): PsiType? =
        (annotation?.findDeclaredAttributeValue(attributeName) as? PsiClassObjectAccessExpression)?.operand?.type

    /**
     * Gives the qualified name when the type resolves to a class, otherwise the type as written.
     * So int.class gives "int".
     */
    @JvmStatic
    fun getDeclaredReferenceFqnStringValue(annotation: PsiAnnotation?, attributeName: String): String? =
        getDeclaredReferenceTypeValue(annotation, attributeName)?.let { it.toPsiClass()?.qualifiedName ?: it.canonicalText }
}
