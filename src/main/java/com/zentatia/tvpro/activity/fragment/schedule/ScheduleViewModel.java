/*
 * Keeps one fixed text in a LiveData, set once when the ViewModel is built and exposed read-only
 * through getText.
 */
package com.zentatia.tvpro.activity.fragment.schedule;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ScheduleViewModel extends ViewModel {
    private MutableLiveData<String> mText;
    public ScheduleViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is Schedule fragment");
    }
    public LiveData<String> getText() {
        return mText;
    }
}
