/*
 * Shows a list of BroadcastData in a RecyclerView. An item whose id is -1 is a category header
 * kept as a sticky header, and every other item is a channel row. The list lives in mItems, and
 * setItems, addItem, removeItem and clear change it and notify the RecyclerView so rows rebind.
 * getItemViewType picks one of three layouts, onCreateViewHolder inflates it, and onBindViewHolder
 * fills in the name and loads the image with Picasso. Tapping a channel row reads its item and
 * starts a player activity through XIntentManager: YPlayerActivity for link_type 5 and
 * BPlayerActivity for the rest.
 */
package com.zentatia.tvpro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jay.widget.StickyHeaders;
import com.squareup.picasso.Picasso;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.activity.BPlayerActivity;
import com.zentatia.tvpro.activity.YPlayerActivity;
import com.zentatia.tvpro.base.XIntentManager;
import com.zentatia.tvpro.data.BroadcastData;
import com.zentatia.tvpro.data.ChannelCategory;
import com.zentatia.tvpro.global.C;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class BroadcastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements StickyHeaders, StickyHeaders.ViewSetup {

    private final Activity mActivity;
    private final RecyclerView mRecyclerView;
    protected Typeface _set_fontface = null;


    public interface OnListItemSelectedInterface {
        void onItemSelected( int position, boolean longclick );
    }

    public interface OnListItemLongSelectedInterface {
        void onItemLongSelected(View view, int position);
    }


    /**
     * View type codes returned by getItemViewType. Any other row gets the default type from super,
     * which onCreateViewHolder treats as a plain channel row.
     */
    private static final int HEADER_ITEM = 123;
    private static final int YOU_TYPE = 150;

    private final List<BroadcastData> mItems;


    public BroadcastAdapter(Activity activity, RecyclerView recyclerView) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        mItems = new ArrayList<>();
    }

    /**
     * Removes the row and animates its removal. An out-of-range position throws inside the try
     * before the notify, so the list and the views stay unchanged.
     */
    public void removeItem(int position) {

        try {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
        catch (Exception ignored){}
    }

    public BroadcastData getItem(int position) { return mItems.get(position); }

    /**
     * Inserts at pos and shifts later rows down, then rebinds every row instead of animating one.
     * If pos is outside 0..size, the insert throws and nothing changes.
     */
    public void addItem( final BroadcastData item, final int pos) {
        try {
            mItems.add(pos, item);
            notifyDataSetChanged();
        }
        catch (Exception ignored){}
    }

    /**
     * Appends each item and reports each insertion on its own. Adding 3 items to 10 rows notifies
     * positions 10, 11 and 12.
     */
    public void addItem( List<BroadcastData> items) {
        for ( int i = 0; i < items.size(); i++ ) {
            mItems.add(items.get(i));
            notifyItemInserted(mItems.size() -1);
        }
    }

    /**
     * Copies the given references into mItems, so later changes to the caller's list do not reach
     * the adapter.
     */
    public void setItems(List<BroadcastData> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * The id -1 check runs first, so a header that also has link_type 5 still gets HEADER_ITEM.
     */
    @Override
    public int getItemViewType(int position) {

        BroadcastData item = getItem(position);

        if( item.id == -1 )
            return HEADER_ITEM;
        else if( item.link_type == 5 )
            return YOU_TYPE;
        else
            return super.getItemViewType(position);
    }

    /**
     * Lifts the pinned header above the rows; teardownStickyHeaderView sets the elevation back to
     * 0 when the header is released.
     */
    @Override
    public void setupStickyHeaderView(View stickyHeader) {
        ViewCompat.setElevation(stickyHeader, 10);


    }

    @Override
    public void teardownStickyHeaderView(View stickyHeader) {
        ViewCompat.setElevation(stickyHeader, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == HEADER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_list_header, parent, false);
            // Header rows need no fields, so an empty holder is enough. onBindViewHolder casts
            // itemView straight to TextView, so the header layout's root must be a TextView.
            return new RecyclerView.ViewHolder(view) { };
        }

        // YOU_TYPE rows use their own layout but the same holder, so that layout must hold the
        // same view ids the binding requires.
        if( viewType == YOU_TYPE ) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.channel_list_youtube_item, parent, false);
            ContentsItemHolder viewHolder = new ContentsItemHolder(view);
            return viewHolder;
        }

        View view = LayoutInflater.from(mActivity).inflate(R.layout.channel_list_item, parent, false);

        ContentsItemHolder viewHolder = new ContentsItemHolder(view);

        return viewHolder;
    }


    /**
     * Any exception while binding, such as a failed cast or a bad position, is caught here.
     * Binding stops for that row and the list does not crash.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        try {
            if (getItemViewType(position) == HEADER_ITEM) {

                BroadcastData item = mItems.get(position);
                ChannelCategory c = C.CHANNEL_INDEX_MAP.get(item.category);
                ((TextView) holder.itemView).setText(item.name);

            } else {

                BroadcastData item = mItems.get(position);

                ContentsItemHolder vh = (ContentsItemHolder) holder;

                ChannelCategory c = C.CHANNEL_INDEX_MAP.get(item.category);

                vh._channel_name.setText(item.name);

                // Picasso fetches item.image off the main thread and sets it on this row's
                // ImageView when it arrives.
                Picasso.get()
                        .load(item.image)
                        .into(vh._channel_image)
                ;
            }
        }
        catch( Exception ignored ){}

    }

    /**
     * Uses the same id -1 test as getItemViewType, so every header row is pinned.
     */
    @Override
    public boolean isStickyHeader(int position) {
        return getItemViewType(position) == HEADER_ITEM;
    }

    private int getRandomColor() {
        SecureRandom rgen = new SecureRandom();
        return Color.HSVToColor(150, new float[]{rgen.nextInt(359), 1, 1});
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    /**
     * Under a StaggeredGridLayoutManager, a header is stretched across all spans so it forms a
     * full-width divider. Rows under other layout managers are left as they are.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        super.onViewAttachedToWindow(holder);

        View itemView = holder.itemView;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && isStickyHeader(holder.getLayoutPosition())) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    /**
     * Channel row holder. The click listener looks up the item by its adapter position at click
     * time, not at bind time, so it follows later inserts and removals.
     */
    public class ContentsItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cannel_name)
        TextView _channel_name;

        @BindView(R.id.channel_image)
        ImageView _channel_image;


        public ContentsItemHolder(final View view) {

            super(view);

            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = getAdapterPosition();
                    // A row being removed or not yet laid out again has no position to open.
                    if( pos == RecyclerView.NO_POSITION ) return;

                    BroadcastData data = getItem(pos);

                    // A link_type 5 row sends its title and raw link to YPlayerActivity. Every
                    // other row sends its name and JSON form to BPlayerActivity. The extras are
                    // put on XIntentManager's instance just before the push that reads them.
                    if( data.link_type == 5 ){

                        XIntentManager.getInstance().putExtra("channel", data.title);
                        XIntentManager.getInstance().putExtra("link", data.link );
                        XIntentManager.getInstance().pushAniToLeft(mActivity, YPlayerActivity.class, false, 0);
                    }
                    else {
                        XIntentManager.getInstance().putExtra("channel", data.name);
                        XIntentManager.getInstance().putExtra("data", data.getJsonData());
                        XIntentManager.getInstance().pushAniToLeft(mActivity, BPlayerActivity.class, false, 0);
                    }
                }
            });


        }

    }


}
