/*
 * Adds nothing to StateToken and serves only as a distinct subtype.
 */
package com.intellij.ide.account;

class DeferredTask extends StateToken {

}
