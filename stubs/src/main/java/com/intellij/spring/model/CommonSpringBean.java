// Stand-in for the Spring plug-in's CommonSpringBean: a bean of the Spring model.
package com.intellij.spring.model;

public interface CommonSpringBean {
}
