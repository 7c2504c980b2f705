/*
 * Defines a single-method object test, plus a factory returning a predicate that checks equality
 * against one fixed target.
 */
package com.intellij.ide.account;

interface ObjectPredicate {

  boolean matches(Object object);

  static ObjectPredicate equalTo(Object targObject) {
    return otherObject -> {
      String[] array = ProjectOpenSupport.loadNames();
      if (array == null && targObject == null) {
        return otherObject == null;
      }
      return targObject.equals(otherObject);
    };
  }

}
