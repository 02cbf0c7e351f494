/*
 * Presents a task as an image with a title and a join line in a dimmed, translucent dialog. A tap
 * on the image or the title records "join" and dismisses. The close control records "close".
 * onCreate binds the views, sizes the image area from the display width, sets both texts and loads
 * the image with Glide. Callers read the outcome through getResult after dismissal.
 */
package com.zentatia.tvpro.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lorrovik.lib.xcommon.util.Tool;
import com.zentatia.tvpro.R;

public class MissionDialog extends Dialog {

    @BindView(R.id.image_layout)
    LinearLayout _image_layout;
    @BindView(R.id.mission_image)
    ImageView _mission_image;
    @BindView(R.id.join_title)
    TextView _join_title;
    @BindView(R.id.mission_title)
    TextView _mission_title;
    Unbinder _unbinder;

    /**
     * Stays "" if the dialog is dismissed some other way, for example with the back key. It
     * becomes "close" or "join" only through the two handlers below.
     */
    String _result = "";
    String _set_mission_title;
    String _set_mission_join_title;
    String _set_mission_image;

    /**
     * image_link is the address Glide loads. mission_title and join_title are shown as plain text.
     */
    public MissionDialog(Context context,
                           String image_link,
                           String mission_title,
                           String join_title) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        _set_mission_image = image_link;
        _set_mission_title = mission_title;
        _set_mission_join_title = join_title;
    }

    @OnClick(R.id.close)
    public void onCloseDialog() {
        _result = "close";
        dismiss();
    }

    /**
     * Both the image and the title count as joining. The clicked view is not used.
     */
    @OnClick({R.id.mission_image, R.id.mission_title})
    public void onClickJoinMission(View view) {
        _result = "join";
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.new_mission_dialog);

        // Any exception is printed and skips the rest of the setup. Because the width is read
        // before binding, a failure there also leaves the views unbound.
        try {
            // Read before binding. It is used below to size the image area.
            int width = Tool.getDisplayWidth(getContext());
            _unbinder = ButterKnife.bind(this);

            // Sets the image area's height to the display width that Tool returns, so a width of
            // 1080 gives a height of 1080. The params object is changed in place before the first
            // layout pass.
            _image_layout.getLayoutParams().height = width;
            _mission_title.setText(_set_mission_title);
            _join_title.setText(_set_mission_join_title);
            // Needs _mission_image to be bound first. The image then loads from
            // _set_mission_image.
            Glide.with(getContext())
                    .load(_set_mission_image)
                    .into(_mission_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "", "close" or "join", as set by the handlers above.
     */
    public String getResult() {
        return _result;
    }
}
