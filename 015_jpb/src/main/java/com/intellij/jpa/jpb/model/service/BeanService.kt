package com.intellij.jpa.jpb.model.service

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch

/** Finds Spring beans of the project. */
@Service(Service.Level.PROJECT)
class BeanService(private val project: Project) {
    /** The classes annotated with SpringBootApplication in the scope. */
    fun collectSpringBootApplications(scope: GlobalSearchScope): Sequence<PsiClass> {
        // The annotation is looked up in all scope, libraries included. Without Spring Boot there,
        // nothing is searched.
        val annotation = JavaPsiFacade.getInstance(project).findClass(SPRING_BOOT_APPLICATION, GlobalSearchScope.allScope(project))
            ?: return emptySequence()
        // findAll collects every class before returning; the sequence only wraps that result.
        return AnnotatedElementsSearch.searchPsiClasses(annotation, scope).findAll().asSequence()
    }

    companion object {
        private const val SPRING_BOOT_APPLICATION = "org.springframework.boot.autoconfigure.SpringBootApplication"

        @JvmStatic
        fun getInstance(project: Project): BeanService = project.service()
    }
}
