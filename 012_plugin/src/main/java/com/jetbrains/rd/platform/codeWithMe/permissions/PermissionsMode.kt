package com.jetbrains.rd.platform.codeWithMe.permissions

/** The permissions the host gives a guest at once: a preset, or each kind chosen in a dialog. */
enum class PermissionsMode { READ_ONLY, EDIT_FILES, FULL_ACCESS, CUSTOM }
