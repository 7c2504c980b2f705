package com.intellij.jpa.jpb.model.generator

import com.intellij.jpa.jpb.model.model.SourceLanguage

/**
 * The Velocity templates of generated object methods. They see $class (with its name) and $fields
 * (each with name and accessor) as the platform's member generation hands them over.
 */
object JpabObjectMethodsTemplatesManager {
    class ObjectMethodTemplate(val name: String, val template: String)

    /**
     * ${'$'} puts a literal dollar into the Kotlin string, so Velocity, not Kotlin, sees $field
     * and $fields. The comma is added only while $foreach.hasNext, so none follows the last field;
     * e.g. fields id and name give "Order(id = 1, name = x)".
     */
    private val JAVA_TO_STRING = ObjectMethodTemplate(
        "toString",
        """
        public java.lang.String toString() {
        return getClass().getSimpleName() + "(" +
        #foreach (${'$'}field in ${'$'}fields)
        "${'$'}field.name = " + ${'$'}field.accessor #if (${'$'}foreach.hasNext) + ", " #end +
        #end
        ")";
        }
        """.trimIndent()
    )

    private val KOTLIN_TO_STRING = ObjectMethodTemplate(
        "toString",
        """
        override fun toString(): String {
        return this::class.simpleName + "(" +
        #foreach (${'$'}field in ${'$'}fields)
        "${'$'}field.name = " + ${'$'}field.accessor #if (${'$'}foreach.hasNext) + ", " #end +
        #end
        ")"
        }
        """.trimIndent()
    )

    /**
     * Every language other than Kotlin gets the Java template.
     */
    @JvmStatic
    fun getToStringTemplate(language: SourceLanguage): ObjectMethodTemplate =
        if (language == SourceLanguage.KOTLIN) KOTLIN_TO_STRING else JAVA_TO_STRING
}
