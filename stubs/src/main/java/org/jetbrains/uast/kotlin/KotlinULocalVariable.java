// Stand-in for the Kotlin plug-in's UAST local variable.
package org.jetbrains.uast.kotlin;

import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.ULocalVariable;

public class KotlinULocalVariable implements ULocalVariable {
  private final String name;
  private final UExpression initializer;
  private final UElement parent;

  public KotlinULocalVariable(String name, UExpression initializer, UElement givenParent) {
    this.name = name;
    this.initializer = initializer;
    this.parent = givenParent;
  }

  @Override
  public String getName() { return name; }

  @Override
  public UExpression getUastInitializer() { return initializer; }

  @Override
  public UElement getUastParent() { return parent; }
}
