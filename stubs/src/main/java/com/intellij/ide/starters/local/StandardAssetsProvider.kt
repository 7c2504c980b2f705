// Stand-in for the host platform's StandardAssetsProvider: the build wrapper and ignore files of generated projects;
// the stand-in host ships none, so the lists are empty.
package com.intellij.ide.starters.local

class StandardAssetsProvider {
  val gradleWrapperPropertiesLocation: String = "gradle/wrapper/gradle-wrapper.properties"
  val mavenWrapperPropertiesLocation: String = ".mvn/wrapper/maven-wrapper.properties"
  val gradlewAssets: List<GeneratorAsset> = emptyList()
  val mvnwAssets: List<GeneratorAsset> = emptyList()
  val gradleIgnoreAssets: List<GeneratorAsset> = emptyList()
  val mavenIgnoreAssets: List<GeneratorAsset> = emptyList()
}
