/*
 * Menu screen with four entries. Three of them open WebActivity: each one puts a title and a link
 * taken from the app config held by Singt onto the XIntentManager singleton, then calls
 * pushForResult with the fade animation for both transitions. The fourth builds an email intent to
 * the support address that includes the current app version. Clicks reach these methods through
 * EtcFragment_ViewBinding, which createViewX sets up. Its network listener only hides the
 * indicator. A view model is created but its text is never read here.
 */
package com.zentatia.tvpro.activity.fragment.etc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import butterknife.OnClick;

import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.activity.WebActivity;
import com.zentatia.tvpro.activity.fragment.XBaseFragment;
import com.zentatia.tvpro.base.XIntentManager;
import com.zentatia.tvpro.data.AppConfigData;
import com.zentatia.tvpro.global.Singt;

public class EtcFragment extends XBaseFragment {
    private EtcViewModel etcViewModel;

    @OnClick(R.id.faq_menu)
    public void onClickFaq() {
        // Reads the config at click time, so a config that has not been loaded yet makes data null
        // and the click throws.
        AppConfigData data = Singt.I().getAppConfigData();
        // The extras go onto the shared intent manager first, and pushForResult is called
        // afterwards to start WebActivity with them.
        XIntentManager.getInstance().putExtra("title", "자주 묻는 질문");
        XIntentManager.getInstance().putExtra("link", data.faq_url);
        XIntentManager.getInstance().pushForResult(getActivity(), WebActivity.class, 0, true, 0, R.anim.fade_in_ani, R.anim.fade_in_ani);
    }

    @OnClick(R.id.qna_menu)
    public void onClickQna() {
        try {
            // The body starts with the app version so the support message says which build it came
            // from.
            String text = "현재 버전 : " + Singt.I().get_appVersion() + " \n" +
                    "문의사항 :";
            String mailto = "mailto:" + Singt.I().get_csmail();
            // ACTION_SENDTO with a mailto URI is handled by email apps.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "문의하기");
            emailIntent.putExtra(Intent.EXTRA_TEXT, text);
            emailIntent.setData(Uri.parse(mailto));
            startActivity(emailIntent);
        }
        catch (Exception e) { }
    }

    @OnClick(R.id.term_menu)
    public void onClickTerm() {
        AppConfigData data = Singt.I().getAppConfigData();

        XIntentManager.getInstance().putExtra("title", "이용약관");
        XIntentManager.getInstance().putExtra("link", data.term_url);
        XIntentManager.getInstance().pushForResult(getActivity(), WebActivity.class, 0, true, 0, R.anim.fade_in_ani, R.anim.fade_in_ani);
    }

    @OnClick(R.id.privacy_menu)
    public void onClickPrivacy() {
        AppConfigData data = Singt.I().getAppConfigData();

        XIntentManager.getInstance().putExtra("title", "개인정보처리방침");
        XIntentManager.getInstance().putExtra("link", data.privacy_url);
        XIntentManager.getInstance().pushForResult(getActivity(), WebActivity.class, 0, true, 0, R.anim.fade_in_ani, R.anim.fade_in_ani);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = null;
        try
        {
            // Scoped to this fragment, so the same view model is returned for as long as the
            // fragment lives.
            etcViewModel =
                    new ViewModelProvider(this).get(EtcViewModel.class);
            root = createViewX(R.layout.fragment_etc, inflater, container, savedInstanceState);
        }
        catch (Exception e){

        }

        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initNetworkListener() {
        // Any network event hides the indicator whatever its state or error, while upload progress
        // and connection failures are ignored.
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
