package state

// Whether a network request is running: LOADING when it starts, DISMISS when it ends
enum class LoadingState { LOADING, DISMISS }
