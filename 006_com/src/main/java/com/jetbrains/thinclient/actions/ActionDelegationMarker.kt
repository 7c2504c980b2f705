/*
 * Declares a private marker interface with no members, visible only in this file.
 */
package com.jetbrains.thinclient.actions

private interface ActionDelegationMarker
