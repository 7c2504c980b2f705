/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.jetbrains.thinclient.lux.actions

class ActionsPlaceholder
