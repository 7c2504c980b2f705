// Stand-in for the host platform's PsiElementFactory.
package com.intellij.psi;

import java.util.Set;

import com.intellij.util.IncorrectOperationException;

import com.intellij.psi.search.GlobalSearchScope;

import com.intellij.openapi.project.Project;

public interface PsiElementFactory {

  static PsiElementFactory getInstance(Project project) { return new PsiElementFactory() { }; }

  /** A type of the stand-in host's Java: arrays, primitives, and class types resolved through JavaPsiFacade. */
  default PsiType createTypeFromText(String text, PsiElement context) {
    String trimmed = text == null ? "" : text.trim();
    if (trimmed.isEmpty()) throw new IncorrectOperationException("Incorrect type '" + text + "'");
    if (trimmed.endsWith("[]")) return new PsiArrayType(createTypeFromText(trimmed.substring(0, trimmed.length() - 2), context));
    if (Set.of("boolean", "byte", "char", "short", "int", "long", "float", "double", "void").contains(trimmed)) {
      return new PsiPrimitiveType(trimmed);
    }
    Project project = context == null ? null : context.getProject();
    int generic = trimmed.indexOf('<');
    String rawName = generic < 0 ? trimmed : trimmed.substring(0, generic);
    return new PsiClassType() {
      @Override
      public PsiClass resolve() {
        return project == null ? null : JavaPsiFacade.getInstance(project).findClass(rawName, GlobalSearchScope.allScope(project));
      }

      @Override
      public String getCanonicalText() { return trimmed; }
    };
  }

  default PsiClassType createType(PsiClass psiClass) {
    return new PsiClassType() {
      @Override
      public PsiClass resolve() { return psiClass; }

      @Override
      public String getCanonicalText() { return String.valueOf(psiClass.getQualifiedName()); }
    };
  }

  /**
   * The scope is ignored, and with no context resolve() always gives null here, unlike the
   * platform.
   */
  default PsiClassType createTypeByFQClassName(String qName, com.intellij.psi.search.GlobalSearchScope resolveScope) { return (PsiClassType)createTypeFromText(qName, null); }

  default PsiClassType createTypeByFQClassName(String qName) { return (PsiClassType)createTypeFromText(qName, null); }

  default PsiAnnotation createAnnotationFromText(String annotationText, PsiElement context) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + annotationText); }

  default PsiExpression createExpressionFromText(String text, PsiElement context) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + text); }

  default PsiField createFieldFromText(String text, PsiElement context) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + text); }

  default PsiMethod createMethodFromText(String text, PsiElement context) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + text); }

  default PsiStatement createStatementFromText(String text, PsiElement context) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + text); }

  default PsiRecordHeader createRecordHeaderFromText(String text, PsiElement context) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + text); }

  default PsiMethod createConstructor(String name) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + name); }

  default PsiParameter createParameter(String name, PsiType type) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + name); }

  default PsiTypeElement createTypeElement(PsiType type) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + type); }

  default PsiTypeParameter createTypeParameter(String name, PsiClassType[] superTypes) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + name); }

  default PsiTypeParameterList createTypeParameterList() { throw new UnsupportedOperationException("the stand-in host parses no Java"); }

  default PsiImportStaticStatement createImportStaticStatement(PsiClass aClass, String memberName) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + memberName); }

  /** A class of this name that no file holds. */
  default PsiClass createClass(String name) {
    final class LightClass extends com.intellij.openapi.util.UserDataHolderBase implements PsiClass {
      @Override public String getName() { return name; }
      @Override public String getQualifiedName() { return name; }
    }
    return new LightClass();
  }

  default PsiMethod createConstructor() { throw new UnsupportedOperationException("the stand-in host parses no Java"); }

  default PsiComment createCommentFromText(String text, PsiElement context) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + text); }

  default PsiJavaCodeReferenceElement createReferenceFromText(String text, PsiElement context) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + text); }

  /** A type element for the type; it has no syntax tree, only the type made by createTypeFromText. */
  default PsiTypeElement createTypeElementFromText(String text, PsiElement context) {
    PsiType type = createTypeFromText(text, context);
    return new PsiTypeElement() {
      @Override
      public PsiType getType() { return type; }

      @Override
      public String getText() { return text; }

      @Override
      public <T> T getUserData(com.intellij.openapi.util.Key<T> key) { return null; }

      @Override
      public <T> void putUserData(com.intellij.openapi.util.Key<T> key, T value) { }
    };
  }

  default PsiClass createClassFromText(String text, PsiElement context) { throw new UnsupportedOperationException("the stand-in host parses no Java: " + text); }

  default PsiJavaCodeReferenceElement createClassReferenceElement(PsiClass aClass) { throw new UnsupportedOperationException("the stand-in host parses no Java"); }
}
