package com.intellij.jpa.jpb.model.model;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Objects;

/** A method of an entity as a plain description: name, return type, modifiers, parameters and annotation names. */
public class Method {
  private String name;
  private String type;
  private String modifiers;
  /**
   * Empty arrays rather than null, because equals, hashCode, toString and the copy constructor
   * read these without null checks.
   */
  private String[] signature = new String[0];
  private String[] paramNames = new String[0];
  private LinkedHashSet<String> annotations = new LinkedHashSet<>();

  public Method() {
  }

  /**
   * A deep copy: the arrays and the annotation set are copied, so editing the copy leaves the
   * other method untouched.
   */
  public Method(Method other) {
    name = other.name;
    type = other.type;
    modifiers = other.modifiers;
    signature = other.signature.clone();
    paramNames = other.paramNames.clone();
    annotations = new LinkedHashSet<>(other.annotations);
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getModifiers() {
    return modifiers;
  }

  public void setModifiers(String modifiers) {
    this.modifiers = modifiers;
  }

  public String[] getSignature() {
    return signature;
  }

  /**
   * Must not be null, since toString and the copy constructor read it. The array is kept as given,
   * not copied.
   */
  public void setSignature(String[] signature) {
    this.signature = signature;
  }

  public String[] getParamNames() {
    return paramNames;
  }

  public void setParamNames(String[] paramNames) {
    this.paramNames = paramNames;
  }

  public LinkedHashSet<String> getAnnotations() {
    return annotations;
  }

  public void setAnnotations(LinkedHashSet<String> annotations) {
    this.annotations = annotations;
  }

  /** Methods are the same when name and parameter types match, as for overloading in Java. */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Method other)) return false;
    // Return type, modifiers, parameter names and annotations are left out, and hashCode uses only
    // name and signature to match.
    return Objects.equals(name, other.name) && Arrays.equals(signature, other.signature);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, Arrays.hashCode(signature));
  }

  @Override
  public String toString() {
    return name + "(" + String.join(", ", signature) + ")";
  }
}
