/*
 * A view model that adds nothing to BaseViewModel.
 */
package com.vellarex.tqkt.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MainViewModel : BaseViewModel()
