package com.intellij.jpa.jpb.model.yaml

import com.intellij.jpa.jpb.model.properties.PropertySource
import com.intellij.jpa.jpb.model.properties.PropertySourceFactory
import com.intellij.jpa.jpb.model.properties.SpringProperty
import com.intellij.psi.PsiFile
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping

/** A YAML configuration file; nested keys are joined with dots, as Spring reads them. Each document of the file counts. */
class YamlPropertySource(val file: YAMLFile) : PropertySource {
    /**
     * Recomputed from the current PSI on each read. A document whose top level is not a mapping
     * adds nothing.
     */
    override val properties: List<SpringProperty>
        get() = file.documents.flatMap { document -> (document.topLevelValue as? YAMLMapping)?.let { collect(it, "") }.orEmpty() }

    private fun collect(mapping: YAMLMapping, prefix: String): List<SpringProperty> = mapping.keyValues.flatMap { keyValue: YAMLKeyValue ->
        val key = prefix + keyValue.keyText
        // Nested mappings recurse with the key and a dot; any other value, lists included, becomes
        // one property. Example: server: {port: 8080} gives the key server.port.
        when (val value = keyValue.value) {
            is YAMLMapping -> collect(value, "$key.")
            else -> listOf(YamlKeyValueSpringProperty(this, keyValue, key))
        }
    }

    /**
     * Two sources over the same file are equal, whatever their properties hold.
     */
    override fun equals(other: Any?): Boolean = other is YamlPropertySource && other.file == file

    override fun hashCode(): Int = file.hashCode()

    /** Reads YAML files. */
    class Factory : PropertySourceFactory {
        override fun isApplicable(file: PsiFile): Boolean = file is YAMLFile

        override fun getPropertySources(file: PsiFile): List<PropertySource> = listOfNotNull((file as? YAMLFile)?.let { YamlPropertySource(it) })
    }
}
