package core

/** Whether the web app holds a signed-in session for this device. */
enum class UserState {
    LoggedIn,
    LoggedOut,
}
