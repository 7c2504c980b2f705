// Stand-in for the JavaScript plug-in's package references of language servers: "Default" stands for the package
// bundled with the plug-in, any other text for a package folder.
package com.intellij.lang.typescript.lsp

import com.intellij.javascript.nodejs.util.NodePackageRef
import com.intellij.lang.javascript.library.typings.TypeScriptPackageName

private const val DEFAULT_REF_TEXT = "Default"

/** A reference to the package folder [packageName], or to the bundled [defaultPackage] when none is named. */
fun createPackageRef(packageName: String?, defaultPackage: TypeScriptPackageName): NodePackageRef =
  NodePackageRef.create(if (packageName.isNullOrBlank()) DEFAULT_REF_TEXT else packageName)

fun NodePackageRef.extractRefText(): String = identifier
