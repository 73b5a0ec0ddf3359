// Stand-in for JetpackMVVM's ResultState (the library is not served): a request's loading, success
// or error state.
package me.hgj.jetpackmvvm.state

sealed class ResultState<out T> {
    data class Loading(val loadingMessage: String) : ResultState<Nothing>()
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val error: Throwable) : ResultState<Nothing>()
}
