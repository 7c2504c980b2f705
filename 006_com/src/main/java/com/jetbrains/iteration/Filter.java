/*
 * Predicate over ReflectiveTrustHandle values, with ALL as a shared AlwaysValidChecker instance.
 */
package com.jetbrains.iteration;

public interface Filter {

    Filter ALL = new AlwaysValidChecker();

    boolean matches(ReflectiveTrustHandle splitter);
}
