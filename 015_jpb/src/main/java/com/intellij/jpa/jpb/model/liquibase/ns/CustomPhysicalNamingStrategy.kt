package com.intellij.jpa.jpb.model.liquibase.ns

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.service.ScriptService
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

/**
 * The project's own physical naming strategy: a class of the project that implements Hibernate's PhysicalNamingStrategy,
 * compiled with its libraries and run through Groovy (ScriptService). Names it can't convert stay as they are.
 */
@Service(Service.Level.PROJECT)
class CustomPhysicalNamingStrategy(private val project: Project) : PhysicalNamingStrategy(false) {
    private var strategy: Any? = null

    /** The class of the strategy last set. */
    var strategyFqn: String? = null
        private set

    /** Compiles the strategy class; false when it can't be found or compiled (the names then stay as they are). */
    fun setStrategyFqn(fqn: String?): Boolean {
        // Cleared first, so a failed or blank set leaves no earlier strategy in use.
        strategy = null
        strategyFqn = fqn
        // A null or blank class means no strategy; names stay as they are, and this counts as
        // success.
        if (fqn.isNullOrBlank()) return true
        return try {
            val psiClass = Fqn.ofFullName(fqn).toPsiClass(project) ?: return false
            // The script creates the instance with the no-argument constructor; a class without
            // one fails here and the method returns false.
            strategy = ScriptService.getInstance(project).evaluateScript(psiClass, "return new ${psiClass.name}()")
            true
        } catch (e: Exception) {
            // The platform's control-flow exceptions, such as cancellation, must pass through
            // rather than be logged.
            if (e is ControlFlowException) throw e
            Logger.getInstance(CustomPhysicalNamingStrategy::class.java).warn("Cannot compile the naming strategy $fqn", e)
            false
        }
    }

    override fun convert(name: String): String = apply("toPhysicalTableName", name)

    override fun convertColumn(name: String): String = apply("toPhysicalColumnName", name)

    /** Calls the strategy's method with Hibernate's Identifier of the name (and no JDBC environment), by reflection. */
    private fun apply(methodName: String, name: String): String {
        val current = strategy ?: return name
        return try {
            // Identifier is loaded through the strategy's own class loader so it is the class its
            // methods accept.
            val identifierClass = Class.forName("org.hibernate.boot.model.naming.Identifier", true, current.javaClass.classLoader)
            val identifier = identifierClass.getMethod("toIdentifier", String::class.java).invoke(null, name)
            // The second parameter, the JDBC environment, is passed null; a strategy that needs it
            // fails and the name is kept. No matching method throws here and is caught likewise.
            val method = current.javaClass.methods.first { it.name == methodName && it.parameterCount == 2 }
            // A null result keeps the logical name.
            val result = method.invoke(current, identifier, null) ?: return name
            identifierClass.getMethod("getText").invoke(result) as String
        } catch (e: Exception) {
            if (e is ControlFlowException) throw e
            name
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): CustomPhysicalNamingStrategy = project.service()
    }
}
