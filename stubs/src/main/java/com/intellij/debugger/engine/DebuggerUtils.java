// Stand-in for the host platform's DebuggerUtils.
package com.intellij.debugger.engine;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.sun.jdi.Method;
import com.sun.jdi.ReferenceType;

public abstract class DebuggerUtils {
  /** The method of the type with this name and, when given, this JNI signature. */
  public static Method findMethod(ReferenceType type, String name, String signature) {
    if (type == null) return null;
    for (Method method : signature == null ? type.methodsByName(name) : type.methodsByName(name, signature)) return method;
    return null;
  }

  /** The source class for a JVM class name, whose nested classes are written with '$'. */
  public static PsiClass findClass(String className, Project project, GlobalSearchScope scope) {
    return JavaPsiFacade.getInstance(project).findClass(className.replace('$', '.'), scope);
  }
}
