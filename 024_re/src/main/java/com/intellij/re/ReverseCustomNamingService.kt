/*
 * Applies a user-written naming algorithm from the project config to turn table names into entity
 * names and column names into attribute names. The Java source is wrapped in a class, parsed, and
 * evaluated through ScriptService into an object whose toEntityName or toAttributeName method is
 * then called by reflection. The compiled object is cached together with its source text and
 * rebuilt whenever the config text differs. With null input, no algorithm or any failure, the name
 * comes back unchanged.
 */
package com.intellij.re

import com.intellij.jpa.jpb.model.backend.ed.JavaEntityWriter
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.service.ScriptService
import com.intellij.jpa.jpb.model.util.getFirstClass
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFileFactory

import java.io.Serializable

@Service(Service.Level.PROJECT)
class ReverseCustomNamingService(val project: Project) : Serializable {

    companion object {

        private val log = Logger.getInstance(JavaEntityWriter::class.java)

        fun getInstance(project: Project): ReverseCustomNamingService {
            return project.service<ReverseCustomNamingService>()
        }
    }

    /**
     * compiledObject and currentAlgorithm are kept as a pair; after a failed compile
     * currentAlgorithm still differs from the config text, so each later call tries to compile
     * again.
     */
    private var compiledObject: Any? = null
    private var currentAlgorithm: String? = null

    fun toEntityName(tableName: String?) = apply("toEntityName", tableName)

    fun toAttributeName(columnName: String?) = apply("toAttributeName", columnName)

    /**
     * Re-reads the config on every call, so edits take effect on the next name. The method is
     * looked up by name with one String parameter and its result is turned into a string; e.g. an
     * algorithm whose toEntityName maps "ORDERS" to "Order" returns "Order".
     */
    private fun apply(methodName: String, name: String?) : String? {
        val algorithm = JpaPluginProjectConfig.getInstance(project).state.reCustomNamingAlgorithm
        if (currentAlgorithm != algorithm)
        {
            setAlgorithm(algorithm)
        }
        return if (name != null && compiledObject != null) {
            try {
                val method = compiledObject!!.javaClass.getMethod(methodName, String::class.java)
                method.invoke(compiledObject, name).toString()
            } catch (e: Exception) {
                // Control-flow exceptions are rethrown instead of logged, as the platform expects;
                // any other error is logged and the input name is kept.
                if (e is ControlFlowException) {
                    throw e
                }
                log.error("Error while evaluating custom RE naming algorithm", e)
                name
            }
        } else {
            name
        }
    }

    /**
     * A null algorithm clears the cache and returns true; otherwise returns true after a
     * successful compile, or false with compiledObject cleared when parsing or evaluation fails.
     */
    fun setAlgorithm(algorithm: String?) : Boolean {
        if (algorithm == null) {
            compiledObject = null
            currentAlgorithm = null
            return true
        }
        try {
            // Import lines go above the wrapper class, all other lines into its body
            val rows = algorithm.split("\n").groupBy { it.trim().startsWith("import ") }
            // Example: "import java.util.*;" goes into imports and a "public String
            // toEntityName(String s) {...}" line into statements; a missing group becomes "".
            val imports = rows[true]?.joinToString("\n") ?: ""
            val statements = rows[false]?.joinToString("\n") ?: ""
            val algorithmClassText = """
                $imports
                public class Wrapper {
                    $statements}
                }
            """.trimIndent()

            val psiFile =
                PsiFileFactory.getInstance(project).createFileFromText(JavaLanguage.INSTANCE, algorithmClassText)
            val algorithmPsiClass = psiFile.getFirstClass()!!

            // Evaluates "return new Wrapper();" against the parsed class, producing the instance
            // whose methods apply calls.
            compiledObject = ScriptService.getInstance(project).evaluateScript(
                algorithmPsiClass,
                "return new Wrapper();"
            )
            currentAlgorithm = algorithm
            return true;
        } catch (e: Exception) {
            if (e is ControlFlowException) {
                throw e
            }
            log.error("Cannot compile custom algorithm", e)
            compiledObject = null
            return false;
        }
    }
}
