// Stand-in for JetpackMVVM's BaseViewModelExt.kt (the library is not served): runs a request in the
// view model's scope and posts its states; parseState hands a state to the matching callback.
package me.hgj.jetpackmvvm.ext

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.state.ResultState

fun <T> BaseViewModel.request(
    block: suspend () -> T,
    resultState: MutableLiveData<ResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中...",
): Job = viewModelScope.launch {
    if (isShowDialog) resultState.value = ResultState.Loading(loadingMessage)
    runCatching { block() }
        .onSuccess { resultState.postValue(ResultState.Success(it)) }
        .onFailure { resultState.postValue(ResultState.Error(it)) }
}

fun <T> Activity.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    onLoading: (() -> Unit)? = null,
) {
    when (resultState) {
        is ResultState.Loading -> onLoading?.invoke()
        is ResultState.Success -> onSuccess(resultState.data)
        is ResultState.Error -> onError?.invoke(resultState.error)
    }
}
