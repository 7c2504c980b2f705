/*
 * Wraps a Spring Data repository method's PSI for the repository model, answering questions about
 * its return type, parameters, annotations and name-derived query parts. Instances come from
 * getInstance and keep only a smart pointer to the UAST method, so most members re-resolve
 * psiMethod on each call, and psiMethod throws once the pointer is dead; isExpired and psiElement
 * let callers check before touching it. The return type is unwrapped up to two generic levels into
 * an async kind, a wrap kind and the element type. Query kind, prefix, limit and distinct come
 * from the PartTree that the project's cache provider builds for the method.
 */
package com.intellij.jpa.jpb.model.repository

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.model.PartTree
import com.intellij.jpa.jpb.model.repository.BasicRepositoryAttribute.Nullability
import com.intellij.jpa.jpb.model.repository.RepositoryMethod.MethodType
import com.intellij.jpa.jpb.model.repository.RepositoryMethodModel.AsyncType
import com.intellij.jpa.jpb.model.repository.RepositoryMethodModel.MethodPrefix
import com.intellij.jpa.jpb.model.repository.RepositoryMethodModel.WrapType
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.EntityUtil.raPsiCached
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Computable
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiType
import com.intellij.psi.util.InheritanceUtil
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.uast.UastSmartPointer
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.toUElement

/** Computes in a read action; EntityUtil.ra with a Computable, since a bare lambda would pick its Runnable overload. */
private inline fun <T> ra(crossinline computation: () -> T): T = EntityUtil.ra(Computable { computation() })

class RepositoryMethodPsi private constructor(uMethod: UMethod) : RepositoryMethod() {

    companion object {
        fun getInstance(psiMethod: PsiMethod): RepositoryMethodPsi {
            // The non-null assertion throws if the PsiMethod cannot be converted to a UMethod.
            return raPsiCached(psiMethod) { RepositoryMethodPsi(psiMethod.toUElement(UMethod::class.java)!!) }
        }
    }

    val project: Project = uMethod.project
    private val methodCacheProvider: RepositoryMethodCacheProvider = RepositoryMethodCacheProvider.getInstance(project)
    // The wrapper holds the method only through this pointer, so it can follow the method across
    // reparses instead of keeping a PsiMethod that may go stale.
    private val psiMethodPointer: UastSmartPointer<UMethod> = UastSmartPointer(uMethod, UMethod::class.java)

    // Resolved afresh on every access and throws IllegalStateException when the pointer no longer
    // resolves; isExpired tests the same condition without throwing.
    val psiMethod: PsiMethod
        get() = ra { psiMethodPointer.element?.javaPsi }
            ?: throw IllegalStateException("Repository method from SmartPsiElementPointer is null. The PsiMethod reparse has completely invalidated the pointer (for example, the element referenced by the pointer has been deleted). This may be due to misuse of the cache.")
    override val name: String
        get() = psiMethod.name
    val fullReturnType: PsiType?
        get() = ra { psiMethod.returnType }
    val returnTypeFqn: String?
        get() {
            val type = returnType ?: return null
            return ra { type.canonicalText }
        }
    // This is the unwrapped element type; for the declared return type use fullReturnType.
    val returnType: PsiType?
        get() = fullReturnTypeInfo?.returnType

    val asyncType: RepositoryMethodModel.AsyncType?
        get() = fullReturnTypeInfo?.asyncType
    val wrapType: RepositoryMethodModel.WrapType?
        get() = fullReturnTypeInfo?.wrapType

    // For CompletableFuture<List<User>>, asyncType is looked up by the CompletableFuture FQN,
    // wrapType by java.util.List, and returnType is User. For Optional<User>, both lookups use the
    // Optional FQN and returnType is User. A non-generic User gives (null, null, User), and int
    // gives (null, null, int). Either kind is null when findByFqn finds no match.
    private val fullReturnTypeInfo: FullReturnTypeInfo?
        get() = ra {
            val returnType = psiMethod.returnType ?: return@ra null
            // Primitive and array return types cannot carry type arguments, so they are returned
            // as they are.
            if (returnType !is PsiClassType) return@ra FullReturnTypeInfo(null, null, returnType)
            if (returnType.parameterCount > 0) {
                // first level check
                val genericType = returnType.parameters[0]
                val returnRawTypeFqn = returnType.rawType().canonicalText
                // Only the first type argument is inspected at each level, so for Map<K, V> only K
                // is considered.
                if (genericType is PsiClassType && genericType.parameterCount > 0) {
                    // second level check
                    val wrapType = WrapType.findByFqn(genericType.rawType().canonicalText)
                    val asyncType = AsyncType.findByFqn(returnRawTypeFqn)
                    FullReturnTypeInfo(asyncType, wrapType, genericType.parameters[0])
                } else {
                    // one level check
                    val wrapType = WrapType.findByFqn(returnRawTypeFqn)
                    val asyncType = AsyncType.findByFqn(returnRawTypeFqn)
                    FullReturnTypeInfo(asyncType, wrapType, genericType)
                }
            } else FullReturnTypeInfo(null, null, returnType.rawType())
        }
    val parameterTypes: List<PsiType>
        get() = ra { psiMethod.parameterList.parameters.map { it.type } }


    override val isCollectionWrapType: Boolean
        get() = wrapType in WrapType.collectionValues()

    // Used when no wrap kind is known: any non-primitive return type counts as a single instance
    // except java.lang.Long and java.lang.Boolean. For example, User gives true, while long and
    // java.lang.Long give false. Otherwise the wrap kind must be one of WrapType.instanceValues().
    fun isInstanceWrapType(): Boolean {
        val wrapType = wrapType
        if (wrapType == null) {
            val returnType = returnType
            return returnType != null && returnType !is PsiPrimitiveType && !returnType.equalsToText("java.lang.Long") && !returnType.equalsToText("java.lang.Boolean")
        }
        return wrapType in WrapType.instanceValues()
    }

    override val type: MethodType
        get() {
            // The annotation checks run before the name-based checks, so a method with @Query or
            // @Procedure is reported as Query or Procedure whatever its name says.
            if (AnnotationUtil.findAnnotation(psiMethod, "org.springframework.data.jpa.repository.Query") != null) {
                return MethodType.Query
            }
            if (AnnotationUtil.findAnnotation(psiMethod, "org.springframework.data.jpa.repository.query.Procedure") != null) {
                return MethodType.Procedure
            }
            val partTree = partTree
            // The first match wins, in the order delete, update, count, exists, with Find as the
            // fallback.
            return when {
                partTree.isDelete -> MethodType.Delete
                partTree.isUpdate -> MethodType.Update
                partTree.isCountProjection -> MethodType.Count
                partTree.isExistsProjection -> MethodType.Exists
                else -> MethodType.Find
            }
        }
    override val limitPrefix: String?
        get() = partTree.limitPrefix
    val limitSize: String?
        get() = partTree.maxResults?.toString()

    fun isFindPrefix(): Boolean {
        // methodPrefix is compared by caption string, so a null prefix yields false.
        return methodPrefix in arrayOf(
            MethodPrefix.Find.caption,
            MethodPrefix.Read.caption,
            MethodPrefix.Get.caption,
            MethodPrefix.Query.caption,
            MethodPrefix.Stream.caption
        )
    }

    val methodPrefix: String?
        get() = partTree.methodPrefix

    fun isAllIgnoreCase(): Boolean {
        return partTree.isAllIgnoreCase
    }

    override val isQueryDistinct: Boolean
        get() = partTree.isDistinct
    override val partTree: PartTree
        get() = methodCacheProvider.getPartTree(psiMethod)
    override val parametersCount: Int
        get() = psiMethod.parameterList.parameters.size

    // parameterIdx must be within 0 until parametersCount, or the array access throws. A non-blank
    // @Param value takes precedence over the declared parameter name.
    override fun getParameterName(parameterIdx: Int): String {
        val parameters = psiMethod.parameterList.parameters
        val psiParameter = parameters[parameterIdx]
        val paramValue = StudioAnnotationUtil.getStringAttributeValue(psiParameter, "org.springframework.data.repository.query.Param", "value")
        return if (!paramValue.isNullOrBlank()) paramValue else psiParameter.name!!
    }

    fun isPageable(): Boolean {
        return hasParameterType("org.springframework.data.domain.Pageable")
    }

    fun isSortable(): Boolean {
        return hasParameterType("org.springframework.data.domain.Sort")
    }

    fun isModifying(): Boolean {
        return psiMethod.hasAnnotation("org.springframework.data.jpa.repository.Modifying")
    }

    // Detects the <T> List<T> findBy(Class<T> type) pattern. Here the unwrapped return type T
    // equals the type argument of the Class<T> parameter, so the result is true. Parameters that
    // are not class types, or that do not resolve, are skipped.
    fun isDynamicProjection(): Boolean {
        return ra<Boolean> {
            val returnType: PsiType = returnType ?: return@ra false
            val parameters = psiMethod.parameterList.parameters
            for (param in parameters) {
                val paramType = param.type
                if (paramType !is PsiClassType) continue
                val typeClass: PsiClass = paramType.resolve() ?: continue
                if (!InheritanceUtil.isInheritor(typeClass, "java.lang.Class")) continue
                // This is equality against the unwrapped returnType, so List<T> matches through
                // its element T.
                if (paramType.parameters.any { parameter -> parameter == returnType }) return@ra true
            }
            false
        }
    }

    // A parameter whose type is not a class type, or does not resolve, never matches.
    // InheritanceUtil decides whether the resolved class counts as the given FQN.
    private fun hasParameterType(typeFqn: String): Boolean {
        return ra {
            psiMethod.parameterList.parameters.any { param: PsiParameter ->
                val typeClass = (param.type as? PsiClassType)?.resolve() ?: return@any false
                InheritanceUtil.isInheritor(typeClass, typeFqn)
            }
        }
    }

    // Falls back to NotSet both when no parser is found for the method and when the parser returns
    // null.
    val returnNullability: Nullability
        get() {
            return RepositoryModelParser.getInstance(psiMethod)?.getReturnValueNullability(psiMethod)
                ?: Nullability.NotSet
        }

    val repositoryDomainType: PsiClassType
        get() {
            val repositoryClass: PsiClass? = psiMethod.containingClass
            // The candidate types passed on are the repository interface itself followed by its
            // direct supertypes, or an empty array when the method has no containing class. An
            // IllegalStateException is raised if no domain type results.
            return RepositorySearch.getInstance(project).getDomainType {
                val repoClasses = mutableListOf<PsiClassType>()
                if (repositoryClass != null) {
                    repoClasses.add(PsiTypesUtil.getClassType(repositoryClass))
                    repoClasses.addAll(repositoryClass.superTypes)
                }
                repoClasses.toTypedArray()
            } ?: error("Domain type not found for '${repositoryClass?.qualifiedName}' repository")
        }

    // Performs the same resolution as psiMethod, but reports failure as true instead of throwing.
    fun isExpired(): Boolean {
        return ra { psiMethodPointer.element?.javaPsi } == null
    }

    val psiElement: PsiElement?
        get() {
            return if (isExpired()) null else psiMethod
        }

    // Holds the result of a single unwrapping pass, so that returnType, asyncType and wrapType all
    // read from the same value.
    private class FullReturnTypeInfo(
        val asyncType: AsyncType?,
        val wrapType: WrapType?,
        val returnType: PsiType?
    )
}
