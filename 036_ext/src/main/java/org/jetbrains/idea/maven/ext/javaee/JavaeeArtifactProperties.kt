package org.jetbrains.idea.maven.ext.javaee

import com.intellij.packaging.artifacts.ArtifactProperties
import com.intellij.packaging.artifacts.ArtifactPropertiesProvider

/**
 * What a Maven import records on a Java EE artifact: the packaging and module it came from, whether it is the exploded one,
 * and whether nested archives are unpacked into it.
 */
class JavaeeArtifactProperties : ArtifactProperties<JavaeeArtifactProperties>() {
  var packaging: String? = null
  var moduleName: String? = null
  var isExploded: Boolean = false
  var unpackNestedArchives: Boolean = false

  /**
   * The state is the object itself, so its public properties are what gets stored.
   */
  override fun getState(): JavaeeArtifactProperties = this

  /**
   * Each field is copied by hand; a new field must be added here too, or loading drops it.
   */
  override fun loadState(state: JavaeeArtifactProperties) {
    packaging = state.packaging
    moduleName = state.moduleName
    isExploded = state.isExploded
    unpackNestedArchives = state.unpackNestedArchives
  }
}

/**
 * Private constructor with one shared instance. The id is the key these properties are kept under.
 */
class JavaeeArtifactPropertiesProvider private constructor() : ArtifactPropertiesProvider("maven-javaee-properties") {
  companion object {
    private val INSTANCE = JavaeeArtifactPropertiesProvider()

    @JvmStatic
    fun getInstance(): JavaeeArtifactPropertiesProvider = INSTANCE
  }
}
