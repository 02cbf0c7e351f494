/*
 * Keeps one LiveData string that is set to a fixed text in the constructor; getText exposes it
 * read-only, and nothing in this class changes it.
 */
package com.zentatia.tvpro.activity.fragment.favorite;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FavViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public FavViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
