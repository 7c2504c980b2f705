package com.intellij.thymeleaf.lang.lexer;

import com.intellij.psi.tree.IElementType;
import com.intellij.thymeleaf.lang.psi.impl.ThymesConditionalExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesUrlExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesVariableInitExpressionImpl;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ThymesElementTypesTest {
  private static Object create(IElementType type) {
    // Passes a node that yields only its element type.
    return ThymesElementTypes.Factory.createElement(() -> type);
  }

  @Test
  void factoryBuildsThePsiOfEachCompositeType() {
    assertInstanceOf(ThymesConditionalExpressionImpl.class, create(ThymesElementTypes.CONDITIONAL_EXPRESSION));
    assertInstanceOf(ThymesUrlExpressionImpl.class, create(ThymesElementTypes.URL_EXPRESSION));
    assertInstanceOf(ThymesVariableInitExpressionImpl.class, create(ThymesElementTypes.VARIABLE_INIT_EXPRESSION));
  }

  @Test
  void factoryRejectsTypesWithoutPsi() {
    assertThrows(AssertionError.class, () -> create(ThymesElementTypes.EL_EXPRESSION));
    assertThrows(AssertionError.class, () -> create(ThymesElementTypes.ITERATED_EXPRESSION));
    assertThrows(AssertionError.class, () -> create(ThymesElementTypes.AND));
    // Types without PSI, tokens included, fail with AssertionError. A new type with a matching
    // debug name fails too, so the factory goes by identity, not by name.
    assertThrows(AssertionError.class, () -> create(new ThymesElementType("CONDITIONAL_EXPRESSION")));
  }
}
