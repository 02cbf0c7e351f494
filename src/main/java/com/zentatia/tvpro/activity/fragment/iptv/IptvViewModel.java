/*
 * Keeps one fixed text in a LiveData, set once when the ViewModel is built and exposed read-only
 * through getText.
 */
package com.zentatia.tvpro.activity.fragment.iptv;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class IptvViewModel extends ViewModel {
    private MutableLiveData<String> mText;
    public IptvViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
