// Stand-in for the JavaScript plug-in's TypeScriptPackageName: an npm package name with a version.
package com.intellij.lang.javascript.library.typings;

public final class TypeScriptPackageName {
  private final String name;
  private final String version;

  private TypeScriptPackageName(String name, String version) {
    this.name = name;
    this.version = version;
  }

  public static TypeScriptPackageName from(String name, String version) { return new TypeScriptPackageName(name, version); }
}
