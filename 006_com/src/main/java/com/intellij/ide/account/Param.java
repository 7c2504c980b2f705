package com.intellij.ide.account;

/** One name and value pair of a query string. */
public class Param {
}
