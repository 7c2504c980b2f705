/*
 * Registers JAM semantic models for Retrofit in projects that have retrofit2.Retrofit. Interfaces
 * become RetrofitClient elements, and their methods become one element type per HTTP annotation.
 */
package com.intellij.microservices.jvm.retrofit

import com.intellij.java.library.JavaLibraryUtil
import com.intellij.microservices.jvm.retrofit.jam.RetrofitClient
import com.intellij.microservices.jvm.retrofit.jam.RetrofitDelete
import com.intellij.microservices.jvm.retrofit.jam.RetrofitGet
import com.intellij.microservices.jvm.retrofit.jam.RetrofitHead
import com.intellij.microservices.jvm.retrofit.jam.RetrofitHttp
import com.intellij.microservices.jvm.retrofit.jam.RetrofitOptions
import com.intellij.microservices.jvm.retrofit.jam.RetrofitPatch
import com.intellij.microservices.jvm.retrofit.jam.RetrofitPost
import com.intellij.microservices.jvm.retrofit.jam.RetrofitPut
import com.intellij.openapi.project.Project
import com.intellij.patterns.PsiJavaPatterns.psiClass
import com.intellij.patterns.PsiJavaPatterns.psiMethod
import com.intellij.semantic.SemContributor
import com.intellij.semantic.SemRegistrar

class RetrofitSemContributor : SemContributor() {
  /**
   * Skipping projects without the library keeps every pattern below unregistered.
   */
  override fun isAvailable(project: Project): Boolean = JavaLibraryUtil.hasLibraryClass(project, "retrofit2.Retrofit")

  override fun registerSemProviders(registrar: SemRegistrar, project: Project) {
    // A client is a non-annotation interface with a method that carries any annotation from
    // HTTP_METHOD_ANNOTATIONS, the same list RetrofitModel.findClients searches.
    RetrofitClient.META.register(registrar, psiClass().nonAnnotationType().isInterface().withMethod(true, psiMethod().withAnnotations(*RetrofitConstants.HTTP_METHOD_ANNOTATIONS.toTypedArray())))
    // Shared base for the method patterns. The containing class only has to be a non-annotation
    // interface, so the client pattern's annotation check is not repeated here.
    val inRetrofitInterface = psiMethod().inClass(psiClass().nonAnnotationType().isInterface())

    // Each pattern keys on one annotation's qualified name, so a method annotated with both GET
    // and POST matches two metas.
    RetrofitHead.META.register(registrar, inRetrofitInterface.withAnnotation("retrofit2.http.HEAD"))
    RetrofitGet.META.register(registrar, inRetrofitInterface.withAnnotation("retrofit2.http.GET"))
    RetrofitPost.META.register(registrar, inRetrofitInterface.withAnnotation("retrofit2.http.POST"))
    RetrofitPut.META.register(registrar, inRetrofitInterface.withAnnotation("retrofit2.http.PUT"))
    RetrofitPatch.META.register(registrar, inRetrofitInterface.withAnnotation("retrofit2.http.PATCH"))
    RetrofitDelete.META.register(registrar, inRetrofitInterface.withAnnotation("retrofit2.http.DELETE"))
    RetrofitOptions.META.register(registrar, inRetrofitInterface.withAnnotation("retrofit2.http.OPTIONS"))
    RetrofitHttp.META.register(registrar, inRetrofitInterface.withAnnotation("retrofit2.http.HTTP"))
  }
}
