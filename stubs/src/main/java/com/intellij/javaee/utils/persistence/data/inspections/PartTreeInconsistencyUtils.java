// Stand-in for the host's persistence plug-in: PartTreeInconsistencyUtils, which compares a derived query method's
// parameters with what its name requires.
package com.intellij.javaee.utils.persistence.data.inspections;

import com.intellij.javaee.utils.persistence.data.parser.Part;
import com.intellij.javaee.utils.persistence.data.parser.PartTree;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.InheritanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.uast.UClass;

public final class PartTreeInconsistencyUtils {
  /** What a data framework accepts as wrappers of query parameters and results. */
  public interface PartTreeParametersCheckHelper {
    String[] getPossibleWrappers(boolean withReactive, boolean withCoroutines);

    String[] getPossibleCollections(boolean withReactive, boolean withCoroutines);

    boolean acceptReactiveTypeParameters(UClass uClass);

    boolean acceptCoroutineTypeParameters(UClass uClass);

    /** Whether a parameter of this type is not a query argument (a page request, for example). */
    boolean isNotQueryParameter(PsiMethod psiMethod, PsiType parameterType);
  }

  private static PsiField findProperty(PsiClass domainClass, String property) {
    return domainClass == null ? null : domainClass.findFieldByName(property, true);
  }

  public static boolean hasUnresolvedPropertyPaths(PartTree partTree) {
    for (Part part : partTree.getParts()) {
      if (findProperty(partTree.getDomainClass(), part.getProperty()) == null) return true;
    }
    return false;
  }

  /** The parameters each part takes: its property's type, or a collection of it where the predicate says so. */
  public static List<RequiredParameterType> getRequiredParameterTypes(Iterable<Part> parts, Project project,
                                                                      Predicate<Part> isCollection, Predicate<Part> isContains) {
    List<RequiredParameterType> result = new ArrayList<>();
    for (Part part : parts) {
      PsiType type = propertyType(part, project, isCollection);
      result.add(new RequiredParameterType(part, Collections.nCopies(part.getType().getNumberOfArguments(), type)));
    }
    return result;
  }

  private static PsiType propertyType(Part part, Project project, Predicate<Part> isCollection) {
    PsiType type = part.getPropertyType();
    if (type == null || !isCollection.test(part)) return type;
    String boxed = type instanceof com.intellij.psi.PsiPrimitiveType primitive ? primitive.getBoxedTypeName() : type.getCanonicalText();
    return JavaPsiFacade.getElementFactory(project).createTypeFromText("java.util.Collection<" + boxed + ">", null);
  }

  /** Whether the method's query parameters, in order, take the required types. */
  public static boolean areAssignableTypes(PsiMethod psiMethod, List<RequiredParameterType> required, PsiClass domainClass,
                                           UClass repositoryClass, PartTreeParametersCheckHelper helper) {
    List<PsiType> expected = required.stream().flatMap(r -> r.getTypes().stream()).collect(Collectors.toList());
    List<PsiType> actual = new ArrayList<>();
    for (PsiParameter parameter : psiMethod.getParameterList().getParameters()) {
      if (!helper.isNotQueryParameter(psiMethod, parameter.getType())) actual.add(parameter.getType());
    }
    if (expected.size() != actual.size()) return false;
    for (int i = 0; i < expected.size(); i++) {
      PsiType type = expected.get(i);
      if (type != null && actual.get(i) != null && !actual.get(i).isAssignableFrom(type) && !type.isAssignableFrom(actual.get(i))) return false;
    }
    return true;
  }

  /** The required parameters written as a list of types, such as "(String, int)". */
  public static String getRequiredParametersTypesToString(List<RequiredParameterType> required, PsiMethod psiMethod, TypeWrapper wrapper) {
    return required.stream().flatMap(r -> r.getTypes().stream())
      .map(type -> type == null ? "?" : type.getPresentableText())
      .collect(Collectors.joining(", ", "(", ")"));
  }

  /** A parameter for each argument of each part, named after the part's property. */
  public static Map<String, PsiType> getPropertyPathParamsMap(Iterable<Part> parts, PsiMethod psiMethod, Predicate<Part> isCollection) {
    Map<String, PsiType> result = new LinkedHashMap<>();
    for (Part part : parts) {
      PsiType type = propertyType(part, psiMethod.getProject(), isCollection);
      if (type == null) continue;
      for (int i = 0; i < part.getType().getNumberOfArguments(); i++) {
        result.put(getUnusedName(result, part.getProperty()), type);
      }
    }
    return result;
  }

  /** The base name, or the base name with the first free number after it. */
  public static String getUnusedName(Map<String, ?> used, String base) {
    if (!used.containsKey(base)) return base;
    int i = 1;
    while (used.containsKey(base + i)) i++;
    return base + i;
  }

  /** The type of the class of this name, when the project has it. */
  public static PsiType getPsiType(Project project, String fqn) {
    PsiClass psiClass = JavaPsiFacade.getInstance(project).findClass(fqn, GlobalSearchScope.allScope(project));
    return psiClass == null ? null : JavaPsiFacade.getElementFactory(project).createType(psiClass);
  }

  /** The type argument of a type that is one of these classes (or inherits one), such as T of Optional&lt;T&gt;. */
  public static PsiType getSubstitutedTypeParameters(PsiType type, String[] classNames) {
    if (!(type instanceof PsiClassType classType) || classType.getParameters().length != 1) return null;
    for (String className : classNames) {
      if (InheritanceUtil.isInheritor(type, className)) return classType.getParameters()[0];
    }
    return null;
  }
}
