package com.intellij.kubernetes.helm.model

import com.intellij.kubernetes.effectiveKeyText
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLPsiElement
import org.jetbrains.yaml.psi.YAMLSequenceItem

/**
 * ObjectPath represents a full path from the top level Helm object e.g. chart object (Chart.yaml, requirements.yaml etc.)
 * down to a particular definition within that object
 */
class ObjectPath private constructor(val fullPath: List<String>) {
    /**
     * the name of the top level object
     */
    val topObjectName: String? = fullPath.firstOrNull()

    /**
     * entry definition type name for the top object
     */
    val topDefinitionName: String? = fullPath.getOrNull(1)

    /**
     * path within top object definition
     */
    private val definitionPath: List<String> get() = fullPath.subList(1, fullPath.size)


    /**
     * change the entry type for the top level object, but maintain rest of the path
     */
    fun upshift(newTopDefinitionName: String): ObjectPath {
        assert(topObjectName != null)
        // Replaces nothing: the new name is inserted after the top object, e.g. ".chart.name"
        // upshifted with "deps" becomes ".chart.deps.name".
        return ObjectPath(listOf(topObjectName!!) + newTopDefinitionName + definitionPath)
    }

    /**
     * remove the definition path entry for top level object
     */
    fun downshift(): ObjectPath {
        // downshift needs at least two elements; a one-element path has no top definition and
        // throws IllegalStateException.
        assert(topObjectName != null)
        topDefinitionName?.let {
            // Drops the second element and keeps the rest, e.g. ".chart.dependencies.name" becomes
            // ".chart.name".
            return ObjectPath(listOf(topObjectName!!) + definitionPath.subList(1, definitionPath.size))
        }
        throw IllegalStateException("Cannot downshift an empty definition path")
    }

    /**
     * return an augmented copy of the object path to a subelement
     */
    fun append(vararg names: String): ObjectPath = ObjectPath(fullPath + names)

    /**
     * return an augmented copy of the object path to a subelement
     */
    fun append(subpath: List<String>): ObjectPath = ObjectPath(fullPath + subpath)

    /**
     * check if the current path points to an element within the other path (case-insensitive)
     */
    fun startsWith(other: ObjectPath): Boolean {
        // A longer prefix can never match; this also keeps subList below from going out of range.
        if (other.fullPath.size > fullPath.size) return false
        return comparePaths(fullPath.subList(0, other.fullPath.size), other.fullPath) { e1: String, e2: String -> e1.equals(e2, true) }
    }

    /**
     * Get the relative path from another path to this path (the other path must be an ancestor of current path)
     */
    fun getRelativePathOf(other: ObjectPath): List<String>? =
        if (startsWith(other)) fullPath.subList(other.fullPath.size, fullPath.size) else null



    /**
     * parent path pointing to a containing element of this path or null if no parent path
     */
    fun getParent(): ObjectPath? = when {
        fullPath.isEmpty() -> null
        // A single-element path has ROOT as parent; only ROOT itself has none.
        fullPath.size == 1 -> ROOT
        else -> ObjectPath(fullPath.subList(0, fullPath.size - 1))
    }

    /**
     * consider paths weakly equivalent, i.e. `.<iter>` matches any single element
     */
    fun weaklyEquivalent(anotherPath: ObjectPath) =
        comparePaths(fullPath, anotherPath.fullPath) { e1: String, e2: String ->
            e1 == "<iter>" || e2 == "<iter>" || e1.equals(e2, true)
        }

    /**
     * Path elements compare case-insensitively, so ".A.b" equals ".a.B" here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ObjectPath
        return comparePaths(fullPath, other.fullPath) { e1:String, e2:String -> e1.equals(e2, true) }
    }

    /**
     * Paths of different length never match, so "<iter>" in weaklyEquivalent stands for exactly
     * one element, never zero or several.
     */
    private fun comparePaths(p1: List<String>, p2: List<String>, pathElementComparer: (String, String) -> Boolean): Boolean {
        when {
            p1.size != p2.size -> return false
        }
        (0 until p1.size).forEach { i ->
            when {
                !pathElementComparer.invoke(p1[i], p2[i]) -> return false
            }
        }
        return true
    }

    /**
     * Hashes the element strings case-insensitively, so two paths differing only in letter case
     * are equal and hash the same.
     */
    override fun hashCode(): Int {
        return fullPath.map { e -> e.map { Character.toLowerCase(Character.toUpperCase(it)) } }.hashCode()
    }

    /**
     * Every element is prefixed by a dot, e.g. [chart, name] prints ".chart.name" and ROOT prints
     * "".
     */
    override fun toString(): String = fullPath.joinToString(".", ".")

    companion object {
        val ROOT: ObjectPath = ObjectPath(listOf())
        val UNKNOWN: ObjectPath = ROOT.append("<unknown>")

        /**
         * create object path inside subobject starting from a certain definition element
         */
        fun fromDefinition(rootObjectName: String, definingElement: PsiElement, capitalized: Boolean): ObjectPath? {
            // A YAMLDocument yields just the root object name; any other element yields null.
            val definitionPath = if (definingElement is YAMLKeyValue) {
                buildPath(definingElement, capitalized)
            } else if (definingElement is YAMLDocument) {
                listOf()
            } else {
                return null
            }
            return ObjectPath(listOf(rootObjectName) + definitionPath)
        }

        private fun buildPath(keyVal: YAMLKeyValue, capitalized: Boolean): List<String> = buildPathForYamlElement(keyVal, capitalized)

        private fun buildPathForYamlElement(element: YAMLPsiElement, capitalized: Boolean): List<String> {
            val pathElement = getPathElement(element, capitalized)
            // Recurses up through enclosing key-values and sequence items, so the result runs from
            // the outermost key down to this element.
            return PsiTreeUtil.getParentOfType(element, YAMLKeyValue::class.java, YAMLSequenceItem::class.java)
                ?.let { buildPathForYamlElement(it, capitalized) + pathElement }
                ?: listOf(pathElement)
        }

        private fun getPathElement(element: YAMLPsiElement, capitalized: Boolean): String {
            if (element is YAMLKeyValue) {
                val key = element.effectiveKeyText
                return if (capitalized) key.capitalize() else key
            }
            // Sequence items carry no key, so they become the "<iter>" wildcard matched by
            // weaklyEquivalent.
            if (element is YAMLSequenceItem) return "<iter>"
            throw IllegalArgumentException("Unrecognized element type")
        }
    }
}
