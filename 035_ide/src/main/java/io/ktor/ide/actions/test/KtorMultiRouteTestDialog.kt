/*
 * Describes a route-selection dialog: the caller calls showAndGet first, then reads the chosen
 * class name, package and routes.
 */
package io.ktor.ide.actions.test

import com.intellij.openapi.util.text.Strings

interface KtorMultiRouteTestDialog {
    fun getTestClassName(): String

    fun getSelectedPackageName(): String

    fun getSelectedUrls(): List<SelectedTestRoute>

    fun showAndGet(): Boolean

    /**
     * For example, "server" yields "ServerTest".
     */
    fun calculateTestClassName(moduleName: String): String {
        return Strings.capitalize(moduleName) + "Test"
    }


    /**
     * The two-argument constructor fills testName from TestActionsUtils.calculateTestName(url,
     * method). The field stays var.
     */
    data class SelectedTestRoute(val url: String, val method: String, var testName: String) {
        constructor(url: String, method: String) : this(url, method, TestActionsUtils.calculateTestName(url, method))
    }
}
