package com.intellij.thymeleaf.lang.support;

/**
 * Receives the declarations that a Thymeleaf expression variable makes visible.
 */
public interface ThymeleafElementProcessor {
}
