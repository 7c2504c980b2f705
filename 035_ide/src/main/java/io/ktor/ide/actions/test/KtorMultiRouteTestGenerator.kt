/*
 * Drives test generation for several routes. A subclass supplies the dialog and the per-route
 * action. The base class shows the dialog and, once it is confirmed, asks the action to generate
 * one test per selected route.
 */
package io.ktor.ide.actions.test

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiPackage
import io.ktor.ide.KtorUrlMapping
import io.ktor.ide.actions.test.route.GenerateRouteTestAction

abstract class KtorMultiRouteTestGenerator {

    fun generateRouteTests(module: Module, mappings: List<KtorUrlMapping>, methodName: String, srcPackage: PsiPackage?): Int {
        val project = module.project
        val dialog = createDialog(project, methodName, mappings, srcPackage)
        // Returns 0 when the dialog is cancelled. Otherwise the result counts the routes whose
        // generation returned true.
        if (!dialog.showAndGet()) return 0

        // A null source package is passed on as an empty package name.
        val srcPkg = srcPackage?.qualifiedName ?: ""

        return dialog.getSelectedUrls().count { testRoute ->
            getRouteAction().generateTestForRoute(dialog.getTestClassName(), testRoute.testName, module, srcPkg, dialog.getSelectedPackageName(),
                            testRoute.url, testRoute.method, true)
        }

    }

    protected abstract fun getRouteAction(): GenerateRouteTestAction

    abstract fun createDialog(project: Project, moduleName: String, mappings: List<KtorUrlMapping>, srcPackage: PsiPackage?): KtorMultiRouteTestDialog
}
