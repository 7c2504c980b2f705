/*
 * Another StateToken subtype that adds no fields or methods.
 */
package com.intellij.ide.account;

class ScheduledTask extends StateToken {

}
