/*
 * Shared view model, fetched once in App, that carries payment results as an EventLiveData and
 * version lookups wrapped in ResultState through a plain MutableLiveData.
 */
package com.vellarex.tqkt.app.event;

import androidx.lifecycle.MutableLiveData;

import app.pay.model.PayResult;
import app.pay.model.VersionInfo;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData;
import me.hgj.jetpackmvvm.state.ResultState;

public final class EventViewModel extends BaseViewModel {

    public final EventLiveData<PayResult> eventLiveData = new EventLiveData<>();
    public MutableLiveData<ResultState<VersionInfo>> resultLiveData = new MutableLiveData<>();
}
