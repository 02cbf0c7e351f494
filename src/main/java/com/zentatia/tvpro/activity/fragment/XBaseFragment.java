/*
 * Base class for fragments that inflate their layout once, bind it with ButterKnife and keep one
 * network listener. onCreate calls initNetworkListener, so each subclass creates
 * _netManagerListener before its view exists. createViewX caches the inflated view, so later calls
 * return the same bound view. onDetach drops the host listener, cancels this fragment's requests
 * and unbinds the views. The host activity must implement OnFragmentInteractionListener, and the
 * indicator helpers assume it is an XAppCompactBaseActivity.
 */
package com.zentatia.tvpro.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.zentatia.tvpro.base.XAppCompactBaseActivity;
import com.zentatia.tvpro.net.NetManager;

public abstract class XBaseFragment extends Fragment {
    protected static final String ARG_NAME = "ARG_NAME";

    public final String TAG = getClass().getSimpleName().trim();
    protected String _name;
    protected NetManagerListener _netManagerListener;
    /**
     * Holds the view from the first createViewX call for the life of the fragment instance.
     */
    protected View _myView = null;

    protected OnFragmentInteractionListener mListener;

    protected Unbinder _unbinder;

    private ViewGroup _frameIndicator;

    /**
     * When false, cancelNetwork returns at once and requests keep running after detach.
     */
    protected boolean isNetworkCancelable = true;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String data);
    }

    public interface OnMZEventListener {
        void onClick();
        void onImpression();
    }

    public XBaseFragment() {
    }

    public void cancelNetwork() {
        if(isNetworkCancelable == false) return;
        if(_netManagerListener != null)
            NetManager.getInstance().cancelRequest(_netManagerListener);
    }

    public abstract void initNetworkListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // Subclasses must assign _netManagerListener here, since cancelNetwork only cancels when
        // it is non-null.
        initNetworkListener();
    }

    /**
     * On a second call layoutId and container are ignored and the cached view is returned as it
     * is, so binding happens only once per instance.
     */
    protected View createViewX(int layoutId, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(_myView == null)
            setViewBind(_myView = inflater.inflate(layoutId, container, false));

        return _myView;
    }

    protected View setViewBind(View view) {
        // The Unbinder is kept so onDetach can release the bindings.
        _unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view unless a subclass overrides this, usually by calling createViewX.
        return null;
    }

    public void onMainOnDestroy() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;

        } else {
            // Attaching to a host that lacks the interface fails at once rather than at the first
            // callback.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Any exception is swallowed, so if an earlier step throws, the cancel and unbind steps
        // after it are skipped without notice.
        try {
            super.onDetach();
            mListener = null;
            cancelNetwork();
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        }
        catch (Exception e) { }
    }

    protected void showToastMessage(final String message){
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected void hideIndicator(){
        ((XAppCompactBaseActivity)getActivity()).hideIndicator();
    }

    protected void showIndicator(String title){
        ((XAppCompactBaseActivity)getActivity()).showIndicator(title);
    }
}
