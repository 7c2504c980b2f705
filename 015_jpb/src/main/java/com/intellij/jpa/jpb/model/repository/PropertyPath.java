package com.intellij.jpa.jpb.model.repository;

import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.InheritanceUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A property path of a derived query, resolved against the entity's classes: "addressCity" or "address_city" on a
 * class with an address field gives address.city. A part that resolves to no field is kept as written, without a
 * type.
 */
public final class PropertyPath {
  private final String name;
  private final PsiClass propertyType;
  private final boolean collection;
  private PropertyPath next;

  private PropertyPath(String name, PsiClass propertyType, boolean collection) {
    this.name = name;
    this.propertyType = propertyType;
    this.collection = collection;
  }

  /** The path of the property in the class; it never fails, parts that do not resolve are kept by name. */
  public static @NotNull PropertyPath fromSafely(@Nullable String source, @NotNull PsiClass type) {
    String text = source == null ? "" : source;
    // Underscores split the path explicitly: "address_city" gives address and city. Empty segments
    // from doubled or edge underscores are skipped.
    String[] segments = text.split("_");
    PropertyPath head = null;
    PropertyPath tail = null;
    PsiClass owner = type;
    for (String segment : segments) {
      if (segment.isEmpty()) continue;
      PropertyPath path = create(segment, owner);
      if (head == null) head = path;
      else tail.next = path;
      tail = path;
      while (tail.next != null) tail = tail.next;
      // Null once a part fails to resolve, and later segments are then kept by name without a
      // type.
      owner = tail.propertyType;
    }
    // With no segment (null, empty or only underscores) there is still one untyped part, so the
    // result is never null.
    return head != null ? head : new PropertyPath(uncapitalize(text), null, false);
  }

  /** The longest leading part of the camel-case text that is a field of the owner, then the rest on its type. */
  private static PropertyPath create(String text, @Nullable PsiClass owner) {
    // The whole segment wins over any split, so a field named addressCity beats address.city.
    PropertyPath whole = resolve(text, owner);
    if (whole != null) return whole;
    // Splits only before an upper-case letter, trying the longest head first. Index 0 is never a
    // split point.
    for (int i = text.length() - 1; i > 0; i--) {
      if (!Character.isUpperCase(text.charAt(i))) continue;
      PropertyPath head = resolve(text.substring(0, i), owner);
      if (head != null) {
        // The rest resolves on the head's type and may split again. "addressCity" gives address,
        // then city on its class.
        head.next = create(text.substring(i), head.propertyType);
        return head;
      }
    }
    return new PropertyPath(uncapitalize(text), null, false);
  }

  private static @Nullable PropertyPath resolve(String text, @Nullable PsiClass owner) {
    if (owner == null) return null;
    // true searches superclasses too, so inherited fields resolve.
    PsiField field = owner.findFieldByName(uncapitalize(text), true);
    if (field == null) return null;
    PsiType type = field.getType();
    boolean collection = type instanceof PsiArrayType || isCollection(type);
    // For a collection the class is that of the elements, so the path continues into them.
    return new PropertyPath(field.getName(), classOf(elementType(type), owner), collection);
  }

  private static boolean isCollection(PsiType type) {
    PsiClass psiClass = type instanceof PsiClassType classType ? classType.resolve() : null;
    return psiClass != null &&
           (InheritanceUtil.isInheritor(psiClass, "java.util.Collection") || InheritanceUtil.isInheritor(psiClass, "java.util.Map"));
  }

  /** The element type of an array or collection, the value type of a map, the type itself otherwise. */
  private static PsiType elementType(PsiType type) {
    if (type instanceof PsiArrayType arrayType) return arrayType.getComponentType();
    if (type instanceof PsiClassType classType && isCollection(type)) {
      PsiType[] parameters = classType.getParameters();
      // The last type argument is the element for List<E> and the value for Map<K, V>. A raw type
      // keeps the collection itself.
      if (parameters.length > 0) return parameters[parameters.length - 1];
    }
    return type;
  }

  private static @Nullable PsiClass classOf(PsiType type, PsiClass context) {
    if (type instanceof PsiClassType classType) return classType.resolve();
    // Primitives continue on their boxed class: int gives java.lang.Integer. Without a boxed name
    // the result is null.
    if (type instanceof PsiPrimitiveType primitive && primitive.getBoxedTypeName() != null) {
      return JavaPsiFacade.getInstance(context.getProject()).findClass(primitive.getBoxedTypeName(), GlobalSearchScope.allScope(context.getProject()));
    }
    return null;
  }

  private static String uncapitalize(String text) {
    return text.isEmpty() ? text : Character.toLowerCase(text.charAt(0)) + text.substring(1);
  }

  public String getName() {
    return name;
  }

  /** The next part of the path, null at its end. */
  public PropertyPath getNext() {
    return next;
  }

  /** Whether the property holds several values (a collection, map or array). */
  public boolean isCollection() {
    return collection;
  }

  /** The class of the property's value (of its elements for a collection); null when it did not resolve. */
  public PsiClass getPropertyType() {
    return propertyType;
  }

  /** The path with dots, e.g. "address.city". */
  public String toDotPath() {
    return next == null ? name : name + "." + next.toDotPath();
  }

  @Override
  public String toString() {
    return toDotPath();
  }
}
