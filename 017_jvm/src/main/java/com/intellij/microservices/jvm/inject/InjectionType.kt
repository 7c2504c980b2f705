package com.intellij.microservices.jvm.inject

/** How a bean is injected into a class: into a field, through a setter, or as a constructor parameter. */
enum class InjectionType { FIELD, SETTER, CONSTRUCTOR }
