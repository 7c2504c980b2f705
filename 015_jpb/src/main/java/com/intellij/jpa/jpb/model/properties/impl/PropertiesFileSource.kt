package com.intellij.jpa.jpb.model.properties.impl

import com.intellij.jpa.jpb.model.properties.PropertySource
import com.intellij.jpa.jpb.model.properties.SpringProperty
import com.intellij.lang.properties.IProperty
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/** A .properties configuration file. */
class PropertiesFileSource(val file: PropertiesFile) : PropertySource {
    /**
     * Built anew on each read; entries without a key are skipped, so key is not empty by fallback
     * here.
     */
    override val properties: List<SpringProperty>
        get() = file.properties.mapNotNull { property -> property.key?.let { PropertiesFileProperty(this, property) } }

    /**
     * Equal when they wrap the same file, even though each read makes new wrapper objects.
     */
    override fun equals(other: Any?): Boolean = other is PropertiesFileSource && other.file == file

    override fun hashCode(): Int = file.hashCode()

    private class PropertiesFileProperty(override val source: PropertySource, private val property: IProperty) : SpringProperty {
        override val psiElement: PsiElement?
            get() = property.psiElement
        override val isValid: Boolean
            get() = property.psiElement.isValid
        override val key: String
            get() = property.key.orEmpty()
        // A key without a value reads as the empty string.
        override var value: String
            get() = property.value.orEmpty()
            set(value) {
                // This edits the file's PSI, so callers need a write action.
                property.setValue(value)
            }

        override fun delete() {
            property.psiElement.delete()
        }
    }

    /** Reads .properties files. */
    class Factory : com.intellij.jpa.jpb.model.properties.PropertySourceFactory {
        override fun isApplicable(file: PsiFile): Boolean = file is PropertiesFile

        /**
         * Empty list for any file that is not a .properties file.
         */
        override fun getPropertySources(file: PsiFile): List<PropertySource> = listOfNotNull((file as? PropertiesFile)?.let { PropertiesFileSource(it) })
    }
}
