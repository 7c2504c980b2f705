/*
 * Builds one integer table, filled on first access of the object, that turns each listed
 * ConnectionStatus into a fixed number from 1 to 13.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionStatus

// Maps each ConnectionStatus ordinal to its branch index in a `when` over the status.
object CodeWithMeStatusMap {

    /**
     * Sized to the enum's constant count, so every ordinal is a valid index; any status not set in
     * init reads back as the default 0.
     */
    @JvmField
    val ordinalMap: IntArray = IntArray(ConnectionStatus.values().size)

    init {
        // For example, ACCEPTED reads back as 1 and FORCE_TERMINATE_WIRE as 13.
        ordinalMap[ConnectionStatus.ACCEPTED.ordinal] = 1
        ordinalMap[ConnectionStatus.USER_DECLINED.ordinal] = 2
        ordinalMap[ConnectionStatus.DECLINED.ordinal] = 3
        ordinalMap[ConnectionStatus.GUEST_LIMIT_REACHED.ordinal] = 4
        ordinalMap[ConnectionStatus.JOIN_PIN.ordinal] = 5
        ordinalMap[ConnectionStatus.SESSION_TOKEN.ordinal] = 6
        ordinalMap[ConnectionStatus.PASSWORD_REQUIRED.ordinal] = 7
        ordinalMap[ConnectionStatus.INTERNAL_ERROR.ordinal] = 8
        ordinalMap[ConnectionStatus.WIRE_EXIST.ordinal] = 9
        ordinalMap[ConnectionStatus.CURRENT_CONFIRMED_FRAME_ACK.ordinal] = 10
        ordinalMap[ConnectionStatus.TRANSPORT_ACCEPTANCE.ordinal] = 11
        ordinalMap[ConnectionStatus.TRANSPORT_INDEX.ordinal] = 12
        ordinalMap[ConnectionStatus.FORCE_TERMINATE_WIRE.ordinal] = 13
    }
}
