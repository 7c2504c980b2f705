/*
 * Empty public class with no fields, methods or behavior.
 */
package com.intellij.ide.account;

public class ConfigMarker {}
