package com.intellij.micronaut.data

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.micronaut.jam.data.MnDataIdProperty
import com.intellij.micronaut.jam.data.MnDataMappedEntity
import com.intellij.micronaut.jam.data.MnDataMappedProperty
import com.intellij.openapi.util.Pair
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiType
import com.intellij.psi.util.InheritanceUtil
import com.intellij.psi.util.PsiTypesUtil
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.UField

/** Helpers of the Micronaut Data model: entities, their mapped properties, and repositories. */
object MicronautDataUtil {
  /**
   * Flags 0: only annotations on the method itself count, not on methods it overrides.
   */
  @JvmStatic
  fun hasQueryAnnotation(method: PsiMethod): Boolean = AnnotationUtil.isAnnotated(method, MicronautDataConstants.QUERY_ANNOTATION, 0)

  @JvmStatic
  fun hasMongoQueryAnnotation(method: PsiMethod): Boolean = AnnotationUtil.isAnnotated(method, MicronautDataConstants.MONGO_QUERY_ANNOTATIONS, 0)

  /** Whether the class is a repository: it extends a Micronaut Data repository interface. */
  @JvmStatic
  fun isRepository(psiClass: PsiClass): Boolean = InheritanceUtil.isInheritor(psiClass, true, MicronautDataConstants.REPOSITORY)

  /**
   * The entity class and the id type of a repository, the type arguments with which it extends a repository interface
   * (`CrudRepository<Book, Long>` gives Book and Long); null when it extends none with both.
   */
  @JvmStatic
  fun substituteRepositoryTypes(psiClass: PsiClass): Pair<PsiClass, PsiType>? {
    // Breadth first over supertypes, so the nearest repository type found wins.
    val queue = ArrayDeque<PsiClassType>(psiClass.superTypes.toList())
    val seen = HashSet<String>()
    while (queue.isNotEmpty()) {
      val type = queue.removeFirst()
      // Compared by canonical text: repeats through diamonds are skipped, while one interface with
      // different type arguments counts separately.
      if (!seen.add(type.canonicalText)) continue
      val parameters = type.parameters
      // The first type with exactly two type arguments that is a repository gives the pair.
      if (parameters.size == 2 && InheritanceUtil.isInheritor(type, MicronautDataConstants.REPOSITORY)) {
        // If the entity argument is no class, the search ends with null rather than looking
        // further.
        val entity = PsiTypesUtil.getPsiClass(parameters[0]) ?: return null
        return Pair.create(entity, parameters[1])
      }
      type.resolve()?.superTypes?.let { queue.addAll(it) }
    }
    return null
  }

  @JvmStatic
  fun getMappedEntity(uClass: UClass): MnDataMappedEntity? = MnDataMappedEntity.META.getJamElement(uClass.javaPsi)

  /** The name of the entity's table or collection; null when the class is no mapped entity. */
  @JvmStatic
  fun getEntityName(uClass: UClass): String? = getMappedEntity(uClass)?.entityName

  /**
   * Fields and methods have separate metas; other declarations give null.
   */
  @JvmStatic
  fun getMappedProperty(declaration: UDeclaration): MnDataMappedProperty? = when (val psi = declaration.javaPsi) {
    is PsiField -> MnDataMappedProperty.FIELD_META.getJamElement(psi)
    is PsiMethod -> MnDataMappedProperty.METHOD_META.getJamElement(psi)
    else -> null
  }

  @JvmStatic
  fun getIdProperty(declaration: UDeclaration): MnDataIdProperty? = when (val psi = declaration.javaPsi) {
    is PsiField -> MnDataIdProperty.FIELD_META.getJamElement(psi)
    is PsiMethod -> MnDataIdProperty.METHOD_META.getJamElement(psi)
    else -> null
  }

  /** The name of a field declaration; null for other declarations. */
  @JvmStatic
  fun getFieldName(declaration: UDeclaration): String? = (declaration as? UField)?.name
}
