package com.intellij.jpa.jpb.model.service

import com.intellij.jpa.jpb.model.util.SearchHelper
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.OrderRootType
import com.intellij.openapi.roots.libraries.Library
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiJavaCodeReferenceElement
import com.intellij.psi.util.PsiTreeUtil
import groovy.lang.GroovyClassLoader
import java.io.File
import java.net.URLClassLoader
import org.codehaus.groovy.jsr223.GroovyScriptEngineImpl

/**
 * Service used to evaluate scripts without any additional configurations.
 *
 * Script will be eval with dependencies. All classes from project searched and included to script without any imports.
 * All project libraries are included to script context.
 * Classes from libraries is imported to script context.
 */
@Service(Service.Level.PROJECT)
class ScriptService(
    val project: Project
) {
    private val searchHelper = SearchHelper.getInstance(project)

    companion object {
        fun getInstance(project: Project) = project.service<ScriptService>()
    }

    fun evaluateScript(psiClass: PsiClass, scriptText: String): Any {
        val dependencies = Dependencies().also { it.collectForClass(psiClass) }
        val classLoader = createClassLoader(dependencies)
        val fullScript = createFullScript(dependencies, scriptText)

        // A new engine and class loaders are built on every call, so nothing defined by one script
        // carries over to the next.
        val engine = GroovyScriptEngineImpl(GroovyClassLoader(classLoader))
        return engine.eval(fullScript)
    }

    /**
     * Transforms all [Library] from [dependencies] to jar to class loader.
     */
    private fun createClassLoader(dependencies: Dependencies): ClassLoader {
        // Only the first CLASSES root of each library is used; libraries whose root is not inside
        // a jar are dropped.
        val libraryUrls = dependencies.libraries.mapNotNull { library ->
            library
                .getFiles(OrderRootType.CLASSES).firstOrNull()
                ?.let(VfsUtil::getVirtualFileForJar)
                ?.presentableUrl
                ?.let { File(it).toURI().toURL() }
        }.toTypedArray()

        // The plugin's loader is the parent, so classes it can load take precedence over the same
        // names in library jars.
        return URLClassLoader(libraryUrls, ScriptService::class.java.classLoader)
    }

    /**
     * Joins library imports, project classes and [script] in full script text.
     */
    private fun createFullScript(dependencies: Dependencies, script: String): String {
        val globalImports = dependencies.libraryClassFqns
            .joinToString("\n") { "import $it;" }
        // Reversed insertion order puts the classes found deepest in the walk first and the
        // starting class last, just before the script.
        val projectClasses = dependencies.projectClasses.entries.reversed()
            .joinToString("\n\n") { it.value }

        return """
            $globalImports
            $projectClasses
            
            $script
        """.trimIndent()
    }


    /**
     * Collect dependencies for [collectForClass]
     *
     * @param projectClasses project class fqn to class text
     * @param libraryClassFqns library class fqns imported to script
     * @param libraries all libraries
     */
    private inner class Dependencies(
        val projectClasses: MutableMap<String, String> = mutableMapOf(),
        val libraryClassFqns: MutableSet<String> = mutableSetOf(),
        val libraries: MutableSet<Library> = mutableSetOf()
    ) {
        private val parentClassLoader = Dependencies::class.java.classLoader

        /**
         * Walk through [psiClass] and fill all dependencies for this.
         *
         * All classes from project searched and included to script without any imports.
         * All project libraries are included to script context.
         * Classes from libraries is imported to script context.
         */
        fun collectForClass(psiClass: PsiClass) {
            walkThroughProjectClass(psiClass)

            // Every library of the project is added, not only those the class refers to.
            LibraryTablesRegistrar
                .getInstance()
                .getLibraryTable(project)
                .libraries.let(libraries::addAll)
        }

        /**
         * Add regular javac reference elements in [psiClass] to project classes dependencies.
         */
        private fun walkThroughProjectClass(psiClass: PsiClass) {
            // Anonymous and local classes have no qualified name and are left out together with
            // their references.
            val fqn = psiClass.qualifiedName ?: return

            // Recording the fqn before scanning references ends recursion on cyclic references
            // between project classes.
            if (projectClasses.containsKey(fqn))
                return
            projectClasses[fqn] = psiClass.text

            val referenceElements = PsiTreeUtil.findChildrenOfType(psiClass, PsiJavaCodeReferenceElement::class.java)
            for (referenceElement in referenceElements) {
                // Throws if the reference has no qualified name; unqualified or unresolved
                // references stop the whole walk here.
                val referenceFqn = referenceElement.qualifiedName!!

                // Classes already visible to the plugin's own class loader (the JDK, for example)
                // need neither an import nor inlined source.
                if (isProcessed(referenceFqn) || isClassInParentClassLoader(referenceFqn))
                    continue

                when (val target = referenceElement.resolve()) {
                    is PsiClass -> {
                        val library = searchHelper.findLibraryContainingFile(target.containingFile.virtualFile)
                        when {
                            // A class outside every library is treated as project source and
                            // inlined as text, recursing into its own references.
                            library == null -> walkThroughProjectClass(target)
                            else -> libraryClassFqns.add(referenceFqn)
                        }
                    }
                }
            }
        }

        private fun isProcessed(fqn: String): Boolean {
            return projectClasses.containsKey(fqn) || libraryClassFqns.contains(fqn)
        }

        private fun isClassInParentClassLoader(fqn: String): Boolean {
            return try {
                parentClassLoader.loadClass(fqn)
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }
    }
}
