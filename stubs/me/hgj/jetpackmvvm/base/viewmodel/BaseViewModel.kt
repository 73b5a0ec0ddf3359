// Stand-in for JetpackMVVM's BaseViewModel (the library is not served).
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
