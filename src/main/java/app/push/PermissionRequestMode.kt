package app.push

/** When PushNotificationManager asks for the notification permission (the ordinals are what it checks). */
enum class PermissionRequestMode {
    NEVER,
    ALWAYS,
    UNLESS_RATIONALE,
    ONCE_PER_PROCESS,
}
