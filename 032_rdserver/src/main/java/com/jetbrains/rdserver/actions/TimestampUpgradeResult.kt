/*
 * Models three outcomes of a timestamp upgrade: success carrying the typed timestamp, or a retry
 * request or failure carrying a message.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel

sealed class TimestampUpgradeResult {
	class Success<T : ActionTimestampModel>(val timestamp: ActionTimestamp<T>) : TimestampUpgradeResult()
	class RetryRequest(val message: String) : TimestampUpgradeResult()
	class Failure(val message: String) : TimestampUpgradeResult()
}
