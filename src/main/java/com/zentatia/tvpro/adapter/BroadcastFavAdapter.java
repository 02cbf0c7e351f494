/*
 * Shows favourite channels in a RecyclerView, with category headers (items whose id is -1) kept as
 * sticky headers, and lets the user delete favourites in an edit mode. setEditMode sets
 * _is_edit_mode and rebinds every row. onBindViewHolder then shows the delete icon and starts the
 * icon shake, or hides both. Tapping the delete icon removes the favourite from DB by id and then
 * from mItems. Tapping anywhere else on the row opens BPlayerActivity with the item's name and
 * JSON through XIntentManager.
 */
package com.zentatia.tvpro.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jay.widget.StickyHeaders;
import com.squareup.picasso.Picasso;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.activity.BPlayerActivity;
import com.zentatia.tvpro.base.XIntentManager;
import com.zentatia.tvpro.data.BroadcastData;
import com.zentatia.tvpro.data.ChannelCategory;
import com.zentatia.tvpro.db.DB;
import com.zentatia.tvpro.global.C;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class BroadcastFavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements StickyHeaders, StickyHeaders.ViewSetup {

    private final Activity mActivity;
    private final RecyclerView mRecyclerView;
    protected Typeface _set_fontface = null;

    /**
     * Read only in onBindViewHolder, so a change shows up on the next bind; setEditMode forces
     * that bind for every row.
     */
    protected boolean _is_edit_mode = false;

    public interface OnListItemSelectedInterface {
        void onItemSelected( int position, boolean longclick );
    }

    public interface OnListItemLongSelectedInterface {
        void onItemLongSelected(View view, int position);
    }


    private static final int HEADER_ITEM = 123;

    private final List<BroadcastData> mItems;


    public BroadcastFavAdapter(Activity activity, RecyclerView recyclerView) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        mItems = new ArrayList<>();
    }

    /**
     * Also called by onClickDelete after the database delete. A bad position throws before the
     * notify and leaves the list unchanged.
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
     * Inserts at pos and rebinds every row. An out-of-range pos is caught, and nothing changes.
     */
    public void addItem( final BroadcastData item, final int pos) {
        try {
            mItems.add(pos, item);
            notifyDataSetChanged();
        }
        catch (Exception ignored){}
    }

    /**
     * Appends the items one at a time and reports each new last position, for example 10, 11 and
     * 12 when 3 items are added to 10 rows.
     */
    public void addItem( List<BroadcastData> items) {
        for ( int i = 0; i < items.size(); i++ ) {
            mItems.add(items.get(i));
            notifyItemInserted(mItems.size() -1);
        }
    }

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
     * The full rebind is what starts or stops the shake on each visible row; without it, only rows
     * bound later would change.
     */
    public void setEditMode(boolean edit){

        _is_edit_mode = edit;
        notifyDataSetChanged();
    }

    /**
     * Only id -1 makes a header. Every other item, whatever its link_type, uses the favourite row
     * layout.
     */
    @Override
    public int getItemViewType(int position) {

        BroadcastData item = getItem(position);

        if( item.id == -1 )
            return HEADER_ITEM;
        else
            return super.getItemViewType(position);
    }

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
            // onBindViewHolder casts this view to TextView, so the header layout's root must be a
            // TextView.
            return new RecyclerView.ViewHolder(view) { };
        }

        View view = LayoutInflater.from(mActivity).inflate(R.layout.channel_list_fav_item, parent, false);

        ContentsItemHolder viewHolder = new ContentsItemHolder(view);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Any exception during binding is caught, so one bad row leaves the list running.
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

                Picasso.get()
                        .load(item.image)
                        .into(vh._channel_image)
                ;

                // 편집모드인 경우 delete icon show
                if( _is_edit_mode ){
                    vh.startShake(position);
                }
                else {
                    // Binding outside edit mode always calls stopShake, so a holder reused from an
                    // edit-mode row loses its icon and its animation.
                    vh.stopShake();
                }
            }
        }
        catch( Exception ignored ){}

    }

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
     * Under a StaggeredGridLayoutManager, a header spans every column; other layout params are
     * left alone.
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

    public class ContentsItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cannel_name)
        TextView _channel_name;

        @BindView(R.id.channel_image)
        ImageView _channel_image;

        @BindView(R.id.icon_layout)
        FrameLayout _icon_layout;

        @BindView(R.id.ico_delete)
        ImageView _ico_delete;


        /**
         * The running shake for this holder, or null before the first startShake. It is kept so a
         * later start or stop can cancel it.
         */
        ObjectAnimator _shakeAni;


        public ContentsItemHolder(final View view) {

            super(view);

            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, so an earlier delete that shifted the
                    // rows still opens the tapped channel.
                    int pos = getAdapterPosition();
                    // A row being removed or not yet laid out again has no position to open.
                    if( pos == RecyclerView.NO_POSITION ) return;

                    BroadcastData data = getItem(pos);

                    XIntentManager.getInstance().putExtra("channel", data.name);
                    XIntentManager.getInstance().putExtra("data", data.getJsonData());
                    XIntentManager.getInstance().pushAniToLeft(mActivity, BPlayerActivity.class, false, 0);
                }
            });

        }

        /**
         * If the row is already leaving, getAdapterPosition returns NO_POSITION (-1) and
         * getItem(-1) throws, so the tap is dropped before anything is deleted. The DB delete runs
         * first, so if it throws, the row stays on screen and the list still matches the database.
         */
        @OnClick(R.id.ico_delete)
        public void onClickDelete(){

            try {

                int pos = getAdapterPosition();

                BroadcastData data = getItem(pos);

                DB.I().deleteFavorite(data.id);
                removeItem(pos);
            }
            catch( Exception ignored ){}

        }

        /**
         * Odd positions move right first and even positions left first. Offsets of 8, 6, 4 and 2
         * pixels die down to 0 over 1300 ms, and the cycle repeats until cancelled. A rebound
         * holder's earlier shake is cancelled first, so stopShake has only one to stop.
         */
        public void startShake(int pos){

            try {

                _ico_delete.setVisibility(View.VISIBLE);
                if( _shakeAni != null ) _shakeAni.cancel();

                // 번갈아가며 흔들리게...

                if( pos % 2  ==  1) {
                    // The ten values are keyframes of translationX in pixels, spaced evenly along
                    // the animation's progress, so each of the nine moves covers a ninth of the
                    // cycle.
                    _shakeAni = ObjectAnimator.ofFloat(_icon_layout, "translationX", 0, 8, -8, 6, -6, 4, -4, 2, -2, 0);
                } else
                {
                    _shakeAni = ObjectAnimator.ofFloat(_icon_layout, "translationX", 0, -8, 8, -6, 6, -4, 4, -2, 2, 0);
                }
                _shakeAni.setDuration(1300);
                // With an infinite repeat, the shake never ends by itself and runs until
                // startShake or stopShake cancels it.
                _shakeAni.setRepeatCount(ValueAnimator.INFINITE);
                _shakeAni.start();
            }
            catch(Exception ignored){  }

        }

        /**
         * This hides the icon, cancels the animation and puts the row back in place. If startShake
         * never ran, _shakeAni is null and the exception is swallowed after the icon is hidden.
         */
        public void stopShake(){

            try {
                _ico_delete.setVisibility(View.GONE);
                _shakeAni.cancel();
                // Cancelling leaves the frame where the last animation frame put it, so
                // translationX is reset to 0 to line the row up again.
                _icon_layout.setTranslationX(0);
            }
            catch (Exception ignored){}
        }

    }


}
