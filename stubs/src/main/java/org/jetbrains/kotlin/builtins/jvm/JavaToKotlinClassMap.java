// Stand-in for the Kotlin plug-in's JavaToKotlinClassMap.
package org.jetbrains.kotlin.builtins.jvm;

import org.jetbrains.kotlin.name.ClassId;
import org.jetbrains.kotlin.name.FqName;

import java.util.Map;

/** The Java classes that Kotlin sees as its own types (the mapped types of the Kotlin language). */
public class JavaToKotlinClassMap {
  private static final Map<String, String> MAPPED = Map.ofEntries(
    Map.entry("java.lang.Object", "kotlin.Any"),
    Map.entry("java.lang.String", "kotlin.String"),
    Map.entry("java.lang.CharSequence", "kotlin.CharSequence"),
    Map.entry("java.lang.Throwable", "kotlin.Throwable"),
    Map.entry("java.lang.Cloneable", "kotlin.Cloneable"),
    Map.entry("java.lang.Number", "kotlin.Number"),
    Map.entry("java.lang.Comparable", "kotlin.Comparable"),
    Map.entry("java.lang.Enum", "kotlin.Enum"),
    Map.entry("java.lang.annotation.Annotation", "kotlin.Annotation"),
    Map.entry("java.lang.Boolean", "kotlin.Boolean"),
    Map.entry("java.lang.Character", "kotlin.Char"),
    Map.entry("java.lang.Byte", "kotlin.Byte"),
    Map.entry("java.lang.Short", "kotlin.Short"),
    Map.entry("java.lang.Integer", "kotlin.Int"),
    Map.entry("java.lang.Long", "kotlin.Long"),
    Map.entry("java.lang.Float", "kotlin.Float"),
    Map.entry("java.lang.Double", "kotlin.Double"),
    Map.entry("java.lang.Iterable", "kotlin.collections.Iterable"),
    Map.entry("java.util.Iterator", "kotlin.collections.Iterator"),
    Map.entry("java.util.ListIterator", "kotlin.collections.ListIterator"),
    Map.entry("java.util.Collection", "kotlin.collections.Collection"),
    Map.entry("java.util.List", "kotlin.collections.List"),
    Map.entry("java.util.Set", "kotlin.collections.Set"),
    Map.entry("java.util.Map", "kotlin.collections.Map"),
    Map.entry("java.util.Map.Entry", "kotlin.collections.Map.Entry"));

  /** The Kotlin class the Java class maps to, or null when it maps to none. */
  public static ClassId mapJavaToKotlin(FqName javaFqName) {
    String kotlin = MAPPED.get(javaFqName.asString());
    // topLevel treats the last segment as the class, so Map.Entry gets package
    // kotlin.collections.Map, unlike the plug-in's nested id.
    return kotlin == null ? null : ClassId.topLevel(new FqName(kotlin));
  }
}
