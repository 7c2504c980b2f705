package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A Micronaut Data repository, a bean that Micronaut implements. */
class MnRepository(annotationFqn: String, psiClass: PsiClass) : JamPsiClassMicronautBean(annotationFqn, PsiElementRef.real(psiClass)) {
  companion object {
    /**
     * The generic repository annotation and its JDBC, R2DBC and MongoDB forms; any one marks an
     * interface as a repository.
     */
    private val BASE_ANNOTATIONS = listOf(
      "io.micronaut.data.annotation.Repository",
      "io.micronaut.data.jdbc.annotation.JdbcRepository",
      "io.micronaut.data.r2dbc.annotation.R2dbcRepository",
      "io.micronaut.data.mongodb.annotation.MongoRepository",
    )

    /**
     * Repositories sit under the member bean key, so bean lookups include them.
     */
    @JvmField
    val JAM_KEY: SemKey<MnRepository> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnRepository")

    @JvmField
    val META_KEY: SemKey<JamMemberMeta<PsiClass, MnRepository>> = SemKey.createKey("MnRepositoryMeta")

    /** The annotations that make an interface a repository in the module, custom stereotypes included. */
    @JvmStatic
    fun getRepositoryAnnotations(module: Module?): List<String> = withStereotypes(module, BASE_ANNOTATIONS)
  }
}
