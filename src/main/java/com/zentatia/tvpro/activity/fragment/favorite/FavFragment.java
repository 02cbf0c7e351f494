/*
 * Shows the user's favourite broadcasts from the local database in a four-column staggered grid
 * with sticky headers. onCreateView inflates through createViewX, which binds _fav_list and
 * _tv_edit_text. It then sets the layout manager, attaches a new BroadcastFavAdapter and loads the
 * favourites. The edit button switches the adapter's edit mode and changes the button's label and
 * colour to match. Any error while building the view is swallowed and null is returned.
 */
package com.zentatia.tvpro.activity.fragment.favorite;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jay.widget.StickyHeadersStaggeredGridLayoutManager;
import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.activity.fragment.XBaseFragment;
import com.zentatia.tvpro.adapter.BroadcastFavAdapter;
import com.zentatia.tvpro.data.BroadcastData;
import com.zentatia.tvpro.db.DB;
import com.zentatia.tvpro.db.FavBroadcastModel;
import com.zentatia.tvpro.ui.RecyclerDecoration;

import java.util.ArrayList;
import java.util.List;

public class FavFragment extends XBaseFragment {
    private FavViewModel favViewModel;

    @BindView(R.id.fav_list)
    RecyclerView _fav_list;
    @BindView(R.id.edit_text)
    TextView _tv_edit_text;

    BroadcastFavAdapter _channelAdapter;
    /**
     * Starts in view mode each time the fragment instance is created, and only onClickEdit changes
     * it.
     */
    boolean _is_edit_mode = false;

    @OnClick(R.id.edit)
    public void onClickEdit() {
        // The adapter and the label are both driven by this one flag, so they always switch
        // together.
        _is_edit_mode = !_is_edit_mode;
        _channelAdapter.setEditMode(_is_edit_mode);
        _tv_edit_text.setText(_is_edit_mode ? "완료" : "편집");
        _tv_edit_text.setTextColor(Color.parseColor(_is_edit_mode ? "#DD2C00" : "#9E9E9E"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = null;
        try
        {
            favViewModel =
                    new ViewModelProvider(this).get(FavViewModel.class);
            root = createViewX(R.layout.fragment_fav, inflater, container, savedInstanceState);

            // Four spans laid out vertically, and a new layout manager is set each time the view
            // is created.
            StaggeredGridLayoutManager layoutManager = new StickyHeadersStaggeredGridLayoutManager(4, StickyHeadersStaggeredGridLayoutManager.VERTICAL);
            _fav_list.setLayoutManager(layoutManager);

            // A new adapter is built on every onCreateView, even when createViewX returns the
            // cached view, so the list is reloaded from the database each time.
            _channelAdapter = new BroadcastFavAdapter(getActivity(), _fav_list);
            _fav_list.setAdapter(_channelAdapter);
            RecyclerDecoration dc = new RecyclerDecoration(2);
            // On a back-stack return createViewX gives back the same list, which keeps its spacing.
            if(_fav_list.getItemDecorationCount() == 0) _fav_list.addItemDecoration(dc);

            // Runs after setAdapter, because updateFavList writes into _channelAdapter.
            updateFavList();
        }
        catch (Exception e){

        }

        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void updateFavList() {
        List<FavBroadcastModel> list = DB.I().getFavoriteList();
        // When there are no favourites, setItems is not called, so a newly created adapter stays
        // empty.
        if(list == null || list.size() <= 0) return;
        ArrayList<BroadcastData> items = new ArrayList<>();
        // Keeps the database order: each stored model gives one BroadcastData in the same
        // position.
        for (FavBroadcastModel model : list) {
            BroadcastData data = model.getData();
            items.add(data);
        }
        _channelAdapter.setItems(items);
    }

    @Override
    public void initNetworkListener() {
        // Any network event only hides the indicator, and upload progress and connection failures
        // are ignored.
        _netManagerListener = new NetManagerListener() {
            @Override
            public void onNetworkEvent(String state, String message, int errorCode, BasicParser data, int httpStatus, int requestCode, boolean isMore) {
                hideIndicator();
            }

            @Override
            public void onNetworkUploadProgress(BasicParser data, int percent) { }

            @Override
            public void onNetworkConnectedFail(boolean isMore, int errorCode) {}
        };
    }
}
