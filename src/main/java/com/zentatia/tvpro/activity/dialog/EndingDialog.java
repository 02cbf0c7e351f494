/*
 * Shows an image loaded from a URL in a dimmed, translucent dialog with exit and cancel controls.
 * Each of the three controls sets _result to its own constant and dismisses, and getResult reports
 * the choice afterwards. onCreate must bind the views before Glide loads the image into the bound
 * ImageView.
 */
package com.zentatia.tvpro.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lorrovik.lib.xcommon.util.Tool;
import com.zentatia.tvpro.R;

public class EndingDialog extends Dialog {

    @BindView(R.id.ending_image)
    ImageView _ending_image;
    Unbinder _unbinder;

    String _image_url;

    /**
     * CANCEL, EXIT and AD_CLICK are the three values getResult can return.
     */
    public static final int CANCEL = 0;
    public static final int EXIT = 1;
    public static final int AD_CLICK = 2;

    /**
     * Defaults to EXIT. A dismissal that does not come from one of the three controls, such as the
     * back key, therefore reports EXIT rather than CANCEL.
     */
    int _result = EXIT;

    public EndingDialog(Context context,
                            String image_url) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        _image_url = image_url;
    }

    /**
     * A tap on the image itself counts as AD_CLICK.
     */
    @OnClick(R.id.ending_image)
    public void onClickEndingImage() {
        _result = AD_CLICK;
        dismiss();
    }

    @OnClick(R.id.exit)
    public void onClickExit() {
        _result = EXIT;
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void onClickCancel() {
        _result = CANCEL;
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The new LayoutParams carries only the dim flag and a 0.8 dim amount.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.ending_dialog);

        // If any step throws, the trace is printed and the image may stay unloaded. The buttons
        // still work only if binding finished.
        try {
            Tool.getDisplayWidth(getContext());
            _unbinder = ButterKnife.bind(this);

            // Glide loads _image_url into _ending_image. This needs the bind call above to have
            // set the field.
            Glide.with(getContext())
                    .load(_image_url)
                    .into(_ending_image);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns CANCEL (0), EXIT (1) or AD_CLICK (2).
     */
    public int getResult() {
        return _result;
    }
}
