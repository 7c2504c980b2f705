package com.intellij.jpa.jpb.model.ed

import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import com.intellij.util.Query

/** Finds classes by the annotations they carry. */
class JpaAnnotationHelper {
    companion object {
        /** The classes in the scope annotated with the annotation; null when the annotation class itself is not found. */
        fun findAnnotatedClasses(qualifiedName: String, scope: GlobalSearchScope, project: Project): Query<PsiClass>? {
            // The annotation class is looked up in the whole project with libraries, not in the
            // search scope, so the scope limits only the annotated classes found.
            val annotationClass = JavaPsiFacade.getInstance(project).findClass(qualifiedName, GlobalSearchScope.allScope(project)) ?: return null
            return AnnotatedElementsSearch.searchPsiClasses(annotationClass, scope)
        }
    }
}
