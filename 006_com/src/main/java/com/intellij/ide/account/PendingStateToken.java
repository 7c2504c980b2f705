/*
 * Member-less StateToken subclass; StateToken.PENDING_STATE holds its shared instance.
 */
package com.intellij.ide.account;

class PendingStateToken extends StateToken {
}
