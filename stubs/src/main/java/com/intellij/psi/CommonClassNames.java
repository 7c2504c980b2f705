// Stand-in for the host platform's CommonClassNames.
package com.intellij.psi;

public interface CommonClassNames {

  String JAVA_LANG_OBJECT = "java.lang.Object";

  String JAVA_LANG_STRING = "java.lang.String";

  String JAVA_LANG_CLASS = "java.lang.Class";

  String JAVA_LANG_BOOLEAN = "java.lang.Boolean";

  String JAVA_LANG_INTEGER = "java.lang.Integer";

  String JAVA_LANG_LONG = "java.lang.Long";

  String JAVA_LANG_FLOAT = "java.lang.Float";

  String JAVA_LANG_DOUBLE = "java.lang.Double";

  String JAVA_LANG_ITERABLE = "java.lang.Iterable";

  String JAVA_UTIL_COLLECTION = "java.util.Collection";

  String JAVA_UTIL_LIST = "java.util.List";

  String JAVA_UTIL_MAP = "java.util.Map";

  String JAVA_UTIL_OPTIONAL = "java.util.Optional";

  String JAVA_LANG_ENUM = "java.lang.Enum";
}
