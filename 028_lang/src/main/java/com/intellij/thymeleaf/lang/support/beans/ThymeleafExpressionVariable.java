package com.intellij.thymeleaf.lang.support.beans;

import com.intellij.thymeleaf.lang.support.ThymeleafElementProcessor;

/**
 * A variable visible in Thymeleaf expressions.
 */
public interface ThymeleafExpressionVariable {
  /**
   * Hands the declarations this variable makes to the processor; false stops the processing.
   */
  boolean processDeclarations(ThymeleafElementProcessor processor);
}
