/*
 * Stand-in for the IGAW SSP ad SDK's native ad view binder: the ids of the views in the app's
 * native ad layout that the ad's assets go into.
 */
package com.igaworks.ssp.part.nativead.binder;

public class IgawViewBinder {

    public final int nativeAdViewId;
    public final int iconImageId;
    public final int descId;
    public final int mainImageId;
    public final int titleId;
    public final int callToActionId;
    public final boolean privacyIconVisibility;

    private IgawViewBinder(Builder builder) {
        nativeAdViewId = builder._nativeAdViewId;
        iconImageId = builder._iconImageId;
        descId = builder._descId;
        mainImageId = builder._mainImageId;
        titleId = builder._titleId;
        callToActionId = builder._callToActionId;
        privacyIconVisibility = true;
    }

    public static class Builder {
        private final int _nativeAdViewId;
        private int _iconImageId;
        private int _descId;
        private int _mainImageId;
        private int _titleId;
        private int _callToActionId;

        public Builder(int nativeAdViewId) {
            _nativeAdViewId = nativeAdViewId;
        }

        public Builder iconImageViewId(int id) {
            _iconImageId = id;
            return this;
        }

        public Builder descViewId(int id) {
            _descId = id;
            return this;
        }

        public Builder mainImageViewId(int id) {
            _mainImageId = id;
            return this;
        }

        public Builder titleViewId(int id) {
            _titleId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            _callToActionId = id;
            return this;
        }

        public IgawViewBinder build() {
            return new IgawViewBinder(this);
        }
    }
}
