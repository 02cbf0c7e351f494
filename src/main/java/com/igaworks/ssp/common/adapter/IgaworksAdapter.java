/*
 * Bridges the SDK's mediation layer to ads returned by the network's own ad server, for banner,
 * interstitial, native, interstitial video and reward video formats. Each load method takes the
 * first campaign of an AdRequestResult and reports through the listener registered by the matching
 * setter, so setters must run before loads for any callback to arrive. Show methods start an
 * activity and register a listener on a singleton event manager, which then forwards close, click
 * and completion events. Video loads parse VAST markup on a background thread, follow wrappers
 * recursively into the shared vastVideoSetting, and post the outcome to the main looper. Native
 * loads bind views by id, fill them, and watch layout and scroll until one impression is sent.
 */
package com.igaworks.ssp.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.common.AdNetwork;
import com.igaworks.ssp.common.CampaignType;
import com.igaworks.ssp.common.SspCore;
import com.igaworks.ssp.common.image.ImageDownloader;
import com.igaworks.ssp.common.model.AdRequestResult;
import com.igaworks.ssp.common.model.Campaign;
import com.igaworks.ssp.common.network.NetworkRequest;
import com.igaworks.ssp.common.util.DisplayUtil;
import com.igaworks.ssp.common.util.ListUtil;
import com.igaworks.ssp.common.util.ResponseValidator;
import com.igaworks.ssp.common.util.StringUtil;
import com.igaworks.ssp.common.util.TimeoutReporter;
import com.igaworks.ssp.common.util.ViewUtil;
import com.igaworks.ssp.common.util.log.LogUtil;
import com.igaworks.ssp.part.IClickURLCheckListener;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.igaworks.ssp.part.banner.listener.BannerAdapterEventListener;
import com.igaworks.ssp.part.banner.view.IgaworksBannerView;
import com.igaworks.ssp.part.interstitial.activity.IGAWInterstitialActivity;
import com.igaworks.ssp.part.interstitial.listener.InterstitialActivityEventManager;
import com.igaworks.ssp.part.interstitial.listener.InterstitialAdapterEventListener;
import com.igaworks.ssp.part.interstitial.model.InterstitialModel;
import com.igaworks.ssp.part.nativead.IgawNativeAd;
import com.igaworks.ssp.part.nativead.listener.NativeAdapterEventListener;
import com.igaworks.ssp.part.video.IgawInterstitialVideoAd;
import com.igaworks.ssp.part.video.IgawRewardVideoAd;
import com.igaworks.ssp.part.video.activity.AdPopcornSSPVideoActivity;
import com.igaworks.ssp.part.video.listener.InterstitialVideoAdapterEventListener;
import com.igaworks.ssp.part.video.listener.RewardVideoAdapterEventListener;
import com.igaworks.ssp.part.video.listener.RewardVideoEventManager;
import com.igaworks.ssp.part.video.vast.VastDocument;
import com.igaworks.ssp.part.video.vast.model.CompanionAd;
import com.igaworks.ssp.part.video.vast.model.MediaFile;
import com.igaworks.ssp.part.video.vast.model.VastVideoSetting;
import com.igaworks.ssp.part.video.vast.model.VideoClicks;
import com.igaworks.ssp.part.video.vast.tag.CompanionAdsTag;
import com.igaworks.ssp.part.video.vast.tag.InLineTag;
import com.igaworks.ssp.part.video.vast.tag.LinearTag;
import com.igaworks.ssp.part.video.vast.tag.WrapperTag;
import com.igaworks.ssp.part.video.vast.util.VastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * A single instance carries state for every format at once, and the two video formats share
 * vastVideoSetting and redirectCount, so a load or destroy of one video kind resets what the other
 * built.
 */
public class IgaworksAdapter implements NetworkBaseAdapter {

	/**
	 * Assigned by the video and native loads and read later by VAST media and companion selection,
	 * click handlers and tracker requests, so those loads must run before any of them.
	 */
	private Context context;
	/**
	 * Passed unchanged to the interstitial activity as an intent extra.
	 */
	private HashMap<String, Object> customExtras;
	private BannerAdapterEventListener bannerListener;
	private InterstitialAdapterEventListener interstitialListener;
	private NativeAdapterEventListener nativeListener;
	private InterstitialVideoAdapterEventListener  interstitialVideoListener;
	private RewardVideoAdapterEventListener  rewardVideoListener;
	/**
	 * Built during VAST parsing and handed to the video activity; null means no load has started
	 * since the last destroy, and applyTo may replace the instance.
	 */
	private VastVideoSetting vastVideoSetting;
	/**
	 * The video request ids are saved because the load outcome is posted later from a background
	 * thread, and the notify methods read them at that moment.
	 */
	private int interstitialVideoRequestId;
	private int rewardVideoRequestId;
	/**
	 * Container whose view tree observer carries the impression listeners and which hosts the
	 * privacy icon.
	 */
	private IgawNativeAd nativeAd;
	/**
	 * True while a banner result is pending; the timeout runnable and the inner banner listener
	 * each act only while it is true, so one of them wins.
	 */
	private boolean bannerLoading = true;
	/**
	 * Once true, the layout, scroll and external checks stop calling checkImpression.
	 */
	private boolean impressionSent = false;
	private IgaworksBannerView bannerAdView;
	private boolean backgroundFromPixel = false;
	/**
	 * Copied from the view binder on each bind and applied only when the campaign has a privacy
	 * icon URL.
	 */
	private boolean privacyIconVisible = false;
	/**
	 * First campaign of the last native load, read later by the click handlers and the impression
	 * senders.
	 */
	private Campaign campaign;

	/**
	 * Filled from the view binder; a view whose binder id is 0 is not looked up and keeps whatever
	 * value it held before.
	 */
	private View nativeAdView;
	private ImageView iconImageView;
	private ImageView mainImageView;
	private ImageView privacyIconView;
	private TextView titleView;
	private TextView descView;
	private TextView ctaView;

	/**
	 * Maximum wrapper depth: with 5, the sixth nested wrapper raises redirectCount to 6 and fails
	 * the load.
	 */
	private static int redirectLimit = 5;
	/**
	 * Reset by each video load and destroy, and incremented once per wrapper level while the
	 * nested documents are followed.
	 */
	private int redirectCount = 0;
	
	public IgaworksAdapter() {
	}

	@Override
	public void setInterstitialMediationAdapterEventListener(InterstitialAdapterEventListener listener) {
		interstitialListener = listener;
	}

	@Override
	public void setBannerMediationAdapterEventListener(BannerAdapterEventListener listener) {
		bannerListener = listener;
	}

	/**
	 * Checks the response and reports the outcome, without creating a view; the campaign is read
	 * again from adRequestResult by showInterstitial.
	 */
	@Override
	public void loadInterstitial(Context context, AdRequestResult adRequestResult, int adspaceId) {
		try {
			LogUtil.debug(Thread.currentThread(), "IgaworksAdapter loadInterstitial");
			// An invalid response and any exception both end in onLoadFailed with the same adspace
			// id.
			if (!ResponseValidator.isValid(adRequestResult)) {
				LogUtil.warn(Thread.currentThread(), "failed to load in "
						+ getNetworkName());

				if (interstitialListener != null)
					interstitialListener.onLoadFailed(adspaceId);

			} else {
				LogUtil.info(Thread.currentThread(), "InterstitialAd : Success to load in " + getNetworkName());
				if (interstitialListener != null)
					interstitialListener.onLoadSuccess(adspaceId);
			}
			
		} catch (Exception e) {
			if (interstitialListener != null)
				interstitialListener.onLoadFailed(adspaceId);
			LogUtil.error(Thread.currentThread(), e);
		}

	}

	@Override
	public void loadInterstitialVideoAd(Context context, IgawInterstitialVideoAd igawInterstitialVideoAd, AdRequestResult adRequestResult, int adspaceId) {
		
		try {
			LogUtil.debug(Thread.currentThread(), "IgaworksAdapter loadInterstitialVideoAd");
			// The id is stored before the thread starts so that notifyVideoLoaded and
			// notifyVideoFailed report this request.
			interstitialVideoRequestId = adspaceId;
			// Redirect counting starts over for each load, otherwise wrappers from an earlier load
			// would count toward the limit.
			redirectCount = 0;
			this.context = context;
			// An empty campaign list throws here, and the catch below turns that into
			// onLoadFailed.
			Campaign videoCampaign = adRequestResult.getCampaigns().get(0);
			if (videoCampaign != null && videoCampaign.getAdMarkup() != null) {
				// A new setting is created for each load so that URLs from the previous ad do not
				// accumulate.
				vastVideoSetting = new VastVideoSetting();
				// Campaign impression and click URLs are seeded before parsing, so VAST
				// impressions and tracking are added to them rather than replacing them.
				if (videoCampaign.getImpressionUrls() != null
						&& videoCampaign.getImpressionUrls().size() > 0)
					vastVideoSetting.addImpressionUrls(videoCampaign.getImpressionUrls());

				if (videoCampaign.getClickReportUrls() != null
						&& videoCampaign.getClickReportUrls().size() > 0)
					vastVideoSetting.addTrackingUrls(videoCampaign.getClickReportUrls());

				// The result arrives asynchronously: the thread ends by posting onLoadSuccess or
				// onLoadFailed to the main looper, not by returning here.
				processingVastXMLThread vastThread = new processingVastXMLThread(videoCampaign.getAdMarkup(), false);
				vastThread.start();
			} else {
				if (interstitialVideoListener != null) {
					interstitialVideoListener.onLoadFailed(adspaceId);
				}
			}
		} catch (Exception e) {
			if (interstitialVideoListener != null)
				interstitialVideoListener.onLoadFailed(adspaceId);
			LogUtil.error(Thread.currentThread(), e);
		}
	}

	@Override
	public void loadRewardVideoAd(Context context, IgawRewardVideoAd igawRewardVideoAd, AdRequestResult adRequestResult, int adspaceId) {
		try {
			LogUtil.debug(Thread.currentThread(), "IgaworksAdapter loadRewardVideoAd");
			// Same flow as the interstitial video load, except that no campaign impression or
			// click URLs are seeded into the setting.
			rewardVideoRequestId = adspaceId;
			redirectCount = 0;
			this.context = context;
			Campaign videoCampaign = adRequestResult.getCampaigns().get(0);
			if (videoCampaign != null && videoCampaign.getAdMarkup() != null) {
				vastVideoSetting = new VastVideoSetting();
				// The true flag makes the thread report through the reward listener and reward
				// request id.
				processingVastXMLThread vastThread = new processingVastXMLThread(videoCampaign.getAdMarkup(), true);
				vastThread.start();
			} else {
				if (rewardVideoListener != null) {
					rewardVideoListener.onLoadFailed(adspaceId);
				}
			}
		} catch (Exception e) {
			if (rewardVideoListener != null)
				rewardVideoListener.onLoadFailed(adspaceId);
			LogUtil.error(Thread.currentThread(), e);
		}
	}

	@Override
	public void showInterstitialVideoAd(Context context, AdRequestResult adRequestResult, int adspaceId) {
		try {
			LogUtil.debug(Thread.currentThread(), "IgaworksAdapter showInterstitialVideoAd");
			// A null setting means no load has run since the last destroy; the show fails right
			// away without starting the activity.
			if (vastVideoSetting == null) {
				if (interstitialVideoListener != null) {
					interstitialVideoListener.onShowFailed(adspaceId);
				}
				return;
			}
			
			try {
				Intent intent = new Intent(context, AdPopcornSSPVideoActivity.class)
				.putExtra("is_reward_video_type", false);
				intent.putExtra("vast_video_setting", vastVideoSetting);
				// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
				// Activity, such as the application context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// The listener is set before startActivity so the activity's close event reaches
				// this adapter; it replaces whatever listener the singleton held before.
				InterstitialActivityEventManager.getInstance().setListener(new InterstitialActivityEventManager.Listener() {

					@Override
					public void onCloseEvent(int callEvent) {
						LogUtil.debug(Thread .currentThread(), "showInterstitialVideoAd internal onCloseEvent");
						if (interstitialVideoListener != null)
							interstitialVideoListener.onClose();
					}

					@Override
					public void onClickEvent() {

					}
				});

				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				if (interstitialVideoListener != null) 
					interstitialVideoListener.onShowFailed(adspaceId);
			}

		} catch (Exception e) {
			if (interstitialVideoListener != null) 
				interstitialVideoListener.onShowFailed(adspaceId);
			
			LogUtil.error(Thread.currentThread(), e);
		}
	}

	@Override
	public void showRewardVideoAd(Context context, AdRequestResult adRequestResult, int adspaceId) {
		try {
			LogUtil.debug(Thread.currentThread(), "IgaworksAdapter showRewardVideoAd");
			// Same precondition as the interstitial video show: a load must have set
			// vastVideoSetting.
			if (vastVideoSetting == null) {
				if (rewardVideoListener != null) 
					rewardVideoListener.onShowFailed(adspaceId);
				return;
			}

			try {
				// The reward completion URL travels with the intent so the video activity can use
				// it once playback finishes.
				Intent intent = new Intent(context, AdPopcornSSPVideoActivity.class)
				.putExtra("is_reward_video_type", true)
				.putExtra("reward_video_complete_url", adRequestResult.getRewardCompleteUrl())
				.putExtra("vast_video_setting", vastVideoSetting);

				Configuration configuration = null;
				try {
					// Orientation is sent only for an Activity context: portrait gives false, any
					// other orientation value gives true, and for other contexts the extra is left
					// out.
					if (context instanceof Activity) {
						configuration = context.getResources().getConfiguration();
						if (configuration != null
								&& configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
							intent.putExtra("is_video_landscape_mode", false);
						}else {
							intent.putExtra("is_video_landscape_mode", true);
						}
					}
				}catch (Exception e) {
				}

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				RewardVideoEventManager.getInstance().setListener(new RewardVideoEventManager.Listener() {

					@Override
					public void onCloseEvent() {
						LogUtil.debug(Thread
								.currentThread(), "showRewardVideoAd internal onCloseEvent");
						if (rewardVideoListener != null)
							rewardVideoListener.onClose();
					}

					@Override
					public void onPlayCompleted() {
						LogUtil.debug(Thread.currentThread(), "showRewardVideoAd internal onPlayCompleted");
						if (rewardVideoListener != null)
							rewardVideoListener.onPlayCompleted(AdNetwork.IGAW.getNetworkId(), true);
					}
				});
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				if (rewardVideoListener != null) 
					rewardVideoListener.onShowFailed(adspaceId);
			}
		} catch (Exception e) {
			if (rewardVideoListener != null) 
				rewardVideoListener.onShowFailed(adspaceId);
			
			LogUtil.error(Thread.currentThread(), e);
		}
	}

	@Override
	public void loadNativeAd(Context context, AdRequestResult adRequestResult, int adspaceID, IgawNativeAd igawNativeAd) {
		try {
			// The binder must exist before anything else, because bindNativeAdViews reads every
			// view id from it.
			if (igawNativeAd == null || igawNativeAd.getIgawViewBinder() == null) {
				LogUtil.debug(Thread.currentThread(), "IgaworksAdapter viewBinder or igawNativeAd is null");
				if (nativeListener != null)
					nativeListener.onLoadFailed(adspaceID, 3);
				return;
			}
			
			// Context and nativeAd must be set before bindNativeAdViews, which uses both to find
			// views and to create the privacy icon.
			this.context = context;
			this.nativeAd = igawNativeAd;
			bindNativeAdViews();
			
			// Failure codes passed to onLoadFailed: 3 for a missing binder or required view, 2 for
			// an invalid response, and 0 for an exception. The early returns also skip
			// updatePrivacyIcon.
			if (!ResponseValidator.isValid(adRequestResult)) {
				// request failed
				if (nativeListener != null)
					nativeListener.onLoadFailed(adspaceID, 2);
				return;
			}

			// Stored in a field because the click handlers and the impression senders read it
			// after this method returns.
			campaign = adRequestResult.getCampaigns().get(0);
			if(!checkRequiredAssets()) {
				//required asset failed
				if (nativeListener != null)
					nativeListener.onLoadFailed(adspaceID, 3);
				return;
			}

			// Cleared before the listeners are attached so the first layout or scroll can send the
			// impression.
			impressionSent = false;
			try {
				// When viewability is enabled, these listeners are the only path to the
				// impression; they call checkImpression until it succeeds.
				this.nativeAd.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
				this.nativeAd.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
			}catch (Exception e) {
			}

			if (nativeAdView != null) {
				nativeAdView.setVisibility(View.VISIBLE);
			}

			// The icon goes through loadImage with the target view, while the main image uses
			// downloadImage with no target and sets the bitmap itself in the callback.
			if (iconImageView != null && StringUtil.isNotEmpty(campaign.getIconImageUrl())) {
				ImageDownloader.loadImage(context, campaign.getIconImageUrl(), iconImageView, 0, 0, new ImageDownloader.Callback() {
					
					@Override
					public void onComplete(Bitmap bitmap) {
						if (bitmap != null) {
							iconImageView.setImageBitmap(bitmap);
						}
					}
				});
				iconImageView.setVisibility(View.VISIBLE);
			}else {
				if (iconImageView != null)
					iconImageView.setVisibility(View.GONE);
			}

			if (mainImageView != null && StringUtil.isNotEmpty(campaign.getMainImageUrl())) {
				ImageDownloader.downloadImage(context, campaign.getMainImageUrl(),
						null, 0, 0, new ImageDownloader.Callback() {
					
					@Override
					public void onComplete(Bitmap bitmap) {
						if (bitmap != null) {
							
							// When enabled, the pixel at (1, 1) of the downloaded image fills the
							// view's background, so letterboxed space matches the image edge.
							if (backgroundFromPixel) {
								int pixel = bitmap.getPixel(1, 1);
								mainImageView.setBackgroundColor(pixel);
							}
							
							mainImageView.setImageBitmap(bitmap);
						}
					}
				});
				mainImageView.setVisibility(View.VISIBLE);
			}else {
				// Clearing the bitmap and resetting the size to WRAP_CONTENT stops a reused view
				// from keeping the previous ad's image and dimensions.
				if (mainImageView != null) {
					mainImageView.setImageBitmap(null);
					mainImageView.getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;
					mainImageView.getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;
					
					mainImageView.setVisibility(View.GONE);
				}
			}

			if (titleView != null && StringUtil.isNotEmpty(campaign.getTitle())) {
				titleView.setText(campaign.getTitle());
				titleView.setVisibility(View.VISIBLE);
			}else {
				if (titleView != null)
					titleView.setVisibility(View.GONE);
			}
			if (descView != null && StringUtil.isNotEmpty(campaign.getDescription())) {
				descView.setText(campaign.getDescription());
				descView.setVisibility(View.VISIBLE);
			}else {
				if (descView != null)
					descView.setVisibility(View.GONE);
			}
			if (ctaView != null && StringUtil.isNotEmpty(campaign.getCallToAction())) {
				ctaView.setText(campaign.getCallToAction());
				ctaView.setVisibility(View.VISIBLE);
			}else {
				if (ctaView != null)
					ctaView.setVisibility(View.GONE);
			}

			// Success is reported before any impression, so the listener sees onLoadSuccess first
			// and onImpression after it.
			if (nativeListener != null)
				nativeListener.onLoadSuccess(adspaceID);

			// With viewability disabled, the impression is sent at once; that sets impressionSent
			// and removes the listeners attached above.
			if (adRequestResult != null && !adRequestResult.isViewabilityEnabled()) {
				//Impression url call
				sendNativeImpression(context);
			}
			
			// Viewability-off URLs are sent in addition to the regular impression and do not
			// change impressionSent.
			if (campaign.isViewabilityOff()) {
				sendViewabilityOffImpressions(context);
			}

		} catch (Exception e) {
			LogUtil.error(Thread.currentThread(), e);
			if (nativeListener != null)
				nativeListener.onLoadFailed(adspaceID, 0);

			// INVISIBLE rather than GONE keeps the layout space of the failed ad.
			if (nativeAdView != null) {
				nativeAdView.setVisibility(View.INVISIBLE);
			}
		}
		
		try {
			// Reached only after a full load or after an exception. Errors here are ignored so the
			// load result already reported stands.
			updatePrivacyIcon();
		}catch (Exception e) {
		}
	}

	@Override
	public void showInterstitial(Context context, AdRequestResult adRequestResult, int adspaceId) {
		Campaign interstitialCampaign = null;
		try {
			LogUtil.debug(Thread.currentThread(), "IgaworksAdapter showInterstitial");
			if (!ResponseValidator.isValid(adRequestResult)) {
				if (interstitialListener != null)
					interstitialListener.onShowFailed(adspaceId);
				return;
			}
			
			// Only the first campaign is shown; campaign type picks the activity, and any type
			// other than the two below ends without a listener call.
			interstitialCampaign = adRequestResult.getCampaigns().get(0);

			InterstitialModel interstitialAd = new InterstitialModel();
			// Of the campaign's images, only the first URL is passed on.
			if (ListUtil.isNotEmpty(interstitialCampaign.getImages()))
				interstitialAd.setImageUrl(interstitialCampaign.getImages().get(0).getUrl());

			if (StringUtil.isNotEmpty(interstitialCampaign.getAdMarkup())) {
				interstitialAd.setAdMarkup(interstitialCampaign.getAdMarkup());
			}
			
			interstitialAd.setClickReportUrls(interstitialCampaign.getClickReportUrls());
			interstitialAd.setImpressionUrls(interstitialCampaign.getImpressionUrls());

			interstitialAd.setOrientation(interstitialCampaign.getOrientation());
			interstitialAd.setDisplayOption(interstitialCampaign.getDisplayOption());

			// Layout, expiry and close options are copied only for the plain interstitial type.
			if (interstitialCampaign.getCampaignType() == CampaignType.INTERSTITIAL.getValue()) {

				try {
					interstitialAd.setLayoutType(interstitialCampaign.getLayoutType());
					interstitialAd.setExpireTime(interstitialCampaign.getExpireTime());
					interstitialAd.setCloseOption(interstitialCampaign.getCloseOption());

					Intent intent = new Intent(context, IGAWInterstitialActivity.class);
					intent.putExtra("interstitial_intent_model_data", interstitialAd);
					intent.putExtra("interstitial_intent_custom_data", customExtras);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// Close events pass the activity's callEvent code through to the mediation
					// listener.
					InterstitialActivityEventManager.getInstance().setListener(new InterstitialActivityEventManager.Listener() {

						@Override
						public void onCloseEvent(int callEvent) {
							LogUtil.debug(Thread.currentThread(), "internal onCloseEvent : " + callEvent);
							if (interstitialListener != null) 
								interstitialListener.onClose(callEvent);
						}

						@Override
						public void onClickEvent() {
							LogUtil.debug(Thread.currentThread(), "internal onClickEvent");
							if (interstitialListener != null) 
								interstitialListener.onClick();
						}
					});

					// onShowSuccess follows as soon as startActivity returns, before the activity
					// is actually on screen.
					context.startActivity(intent);
					if (interstitialListener != null) 
						interstitialListener.onShowSuccess(adspaceId);

				} catch (Exception e) {
					e.printStackTrace();
					if (interstitialListener != null) 
						interstitialListener.onShowFailed(adspaceId);
				}


			}else if (interstitialCampaign.getCampaignType() == CampaignType.VAST_VIDEO.getValue()) {

				try {
					// The VAST markup goes to the video activity as web data, without the setting
					// parsed for the video formats.
					Intent intent = new Intent(context, AdPopcornSSPVideoActivity.class)
					.putExtra("vast_video_web_data", interstitialCampaign.getAdMarkup())
					.putExtra("is_reward_video_type", false);

					InterstitialActivityEventManager.getInstance().setListener(new InterstitialActivityEventManager.Listener() {

						@Override
						public void onCloseEvent(int callEvent) {
							LogUtil.debug(Thread.currentThread(), "vast interstitial internal onCloseEvent");
							if (interstitialListener != null) 
								interstitialListener.onClose(0);
						}

						@Override
						public void onClickEvent() {
							LogUtil.debug(Thread.currentThread(), "vast interstitial internal onClickEvent");
							if (interstitialListener != null) 
								interstitialListener.onClick();
						}
					});

					context.startActivity(intent);
					if (interstitialListener != null) 
						interstitialListener.onShowSuccess(adspaceId);

				} catch (Exception e) {
					if (interstitialListener != null) 
						interstitialListener.onShowFailed(adspaceId);
				}
				
			}
			
		} catch (Exception e) {
			if (interstitialListener != null) 
				interstitialListener.onShowFailed(adspaceId);
			LogUtil.error(Thread.currentThread(), e);
		}

	}

	@Override
	public void destroyInterstitial() {
		try {
			// Clearing the singleton listener stops events from a later activity reaching this
			// adapter's listener.
			InterstitialActivityEventManager.getInstance().setListener(null);
		}catch (Exception e) {
		}
	}

	@Override
	public void startBannerAd(final Context context, AdSize adSize, final IgawBannerAd igawBannerAd, AdRequestResult adRequestResult, final int adspaceId, IClickURLCheckListener listener) {
		
		// Set before the timeout is posted, so the runnable and the inner listener see a pending
		// load.
		bannerLoading = true;
		
		

		// new Handler() binds to the calling thread's Looper, so this method must run on a thread
		// that has one, such as the main thread.
		final Handler handler = new Handler(); 
		final Runnable runnable = new Runnable() { 
			@Override 
			public void run() { 
				// bannerLoading guards against a late timeout and, once the timeout has fired,
				// against a late result of the view. Every exit path below clears it and removes
				// this runnable, so the listener gets one result.
				if (bannerLoading) {
					bannerLoading = false;
					LogUtil.warn(Thread.currentThread(), String.format("Time out in : %s", getNetworkName()));
					if (bannerListener != null)
						bannerListener.onLoadFailed(adspaceId);
					
					TimeoutReporter.report(context);
				}
			} 
		};
		
		try {
			// The timeout is the network schedule timeout plus 2000 ms; for example, a timeout of
			// 5000 fires the runnable after 7000 ms.
			handler.postDelayed(runnable, igawBannerAd.getNetworkScheduleTimeout() + 2000L);
			
			// With no campaigns, the view is dropped so that the next call builds a fresh one.
			if (adRequestResult.getCampaigns() == null || adRequestResult.getCampaigns().size() <= 0) {
				LogUtil.info(Thread.currentThread(), "IgaworksAdapter.startBannerAd() : Empty campaign");
				bannerLoading = false;
				handler.removeCallbacks(runnable);
				if (bannerListener != null) bannerListener.onLoadFailed(adspaceId);
				bannerAdView = null;
				return;
			}
			
			LogUtil.info(Thread.currentThread(), "IgaworksAdapter.startBannerAd()");

			// An existing view is reused and only its context updated, so its listener and content
			// are replaced below.
			if(bannerAdView == null) {
				bannerAdView = new IgaworksBannerView(context.getApplicationContext(), adSize, igawBannerAd.getAutoBgColor(), listener);
			} else {
				LogUtil.info(Thread.currentThread(), "already exist Igaw AdView");
				bannerAdView.updateContext(context.getApplicationContext());
			}

			bannerAdView.setInnerIgaworksBannerListener(new IgaworksBannerView.InnerBannerListener() {

				@Override
				public void onSuccess() {
					// Ignored once the timeout or a failure has already reported, so the container
					// is not changed after a failure was sent.
					if (!bannerLoading)
						return;
					try {
						bannerLoading = false;
						handler.removeCallbacks(runnable);
						// Removing the old children first leaves the banner view as the only child
						// of the container.
						igawBannerAd.removeAllViews();
						igawBannerAd.removeAllViewsInLayout();
						igawBannerAd.addView(bannerAdView);
						if (bannerListener != null) bannerListener.onLoadSuccess(adspaceId);
					}catch (Exception e) {
						bannerLoading = false;
						handler.removeCallbacks(runnable);
						LogUtil.error(Thread.currentThread(), e);
						if (bannerListener != null)
							bannerListener.onLoadFailed(adspaceId);
					}
				}

				@Override
				public void onFail() {
					if (!bannerLoading)
						return;
					LogUtil.info(Thread.currentThread(), "onFail");
					bannerLoading = false;
					handler.removeCallbacks(runnable);
					if (bannerListener != null)
						bannerListener.onLoadFailed(adspaceId);

				}

				@Override
				public void onClick() {
					// Clicks are not gated by bannerLoading and are forwarded at any time after
					// the banner loads.
					LogUtil.info(Thread.currentThread(), "onClick");
					if (bannerListener != null)
						bannerListener.onClick();
				}

			});

			if(bannerAdView == null) {
				bannerLoading = false;
				handler.removeCallbacks(runnable);
				if (bannerListener != null) bannerListener.onLoadFailed(adspaceId);
				return;
			}

			// The application context is used so the view does not hold an Activity; the
			// viewability flag goes along with the first campaign.
			bannerAdView.loadAd(context.getApplicationContext(), adRequestResult.getCampaigns().get(0), adRequestResult.isViewabilityEnabled());

		} catch (Exception e) {
			LogUtil.error(Thread.currentThread(), e);
			// Any exception, including a null adRequestResult, clears the pending state and
			// cancels the timeout before failure is reported.
			bannerLoading = false;
			handler.removeCallbacks(runnable);
			
			if (bannerListener != null) bannerListener.onLoadFailed(adspaceId);

		}
	}

	@Override
	public void destroyBannerAd() {
		try {
			LogUtil.info(Thread.currentThread(), "IgaworksAdapter.destroyBannerAd");
			if (bannerAdView == null) 
				return;
			
			// Release happens before the view is detached; clearing bannerLoading makes a timeout
			// still queued do nothing when it fires.
			bannerAdView.release();
			bannerAdView.removeAllViews();
			ViewUtil.releaseView(bannerAdView);
			
			bannerListener = null;
			bannerLoading = false;
			
		} catch (Exception e) {
			LogUtil.error(Thread.currentThread(), e);
		}
	}

	@Override
	public void internalStopBannerAd() {
		try {
			LogUtil.info(Thread.currentThread(), "IgaworksAdapter.internalStopBannerAd");
			if (bannerAdView == null) 
				return;
			
			// Does the same teardown as destroyBannerAd, including dropping bannerListener, so a
			// new listener must be set before the next banner load.
			bannerAdView.release();
			bannerAdView.removeAllViews();
			ViewUtil.releaseView(bannerAdView);
			
			bannerListener = null;
			bannerLoading = false;
			
		} catch (Exception e) {
			LogUtil.error(Thread.currentThread(), e);
		}
	}

	@Override
	public void onResumeBanner() {

	}

	@Override
	public void onPauseBanner() {
	}

	@Override
	public void destroyInterstitialVideoAd() {
		// vastVideoSetting is shared, so destroying either video kind also makes a show of the
		// other kind fail until it is loaded again.
		redirectCount = 0;
		
		if (vastVideoSetting != null) {
			vastVideoSetting = null;
		}
	}

	@Override
	public void destroyRewardVideoAd() {
		// Mirrors destroyInterstitialVideoAd; both clear the same shared setting and counter.
		redirectCount = 0;
		
		if (vastVideoSetting != null) {
			vastVideoSetting = null;
		}
	}

	@Override
	public void setInterstitialVideoMediationAdapterEventListener(
			InterstitialVideoAdapterEventListener listener) {
		interstitialVideoListener = listener;
	}

	@Override
	public void setRewardVideoMediationAdapterEventListener(
			RewardVideoAdapterEventListener listener) {
		rewardVideoListener = listener;
	}

	@Override
	public void setNativeMediationAdapterEventListener(
			NativeAdapterEventListener listener) {
		nativeListener = listener;
	}

	@Override
	public void destroyNativeAd() {
		// Clearing impressionSent and removing the listeners stops any further impression checks
		// for the current native ad; exceptions, such as a null nativeAd, are ignored.
		try {
			impressionSent = false;
			// Before Jelly Bean the removal method has the older name
			// removeGlobalOnLayoutListener.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				nativeAd.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
			} else {
				nativeAd.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
			}
			nativeAd.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
		}catch (Exception e) {
		}
	}

	@Override
	public String getNetworkName() {
		return AdNetwork.IGAW.getName();
	}

	@Override
	public void setCustomExtras(HashMap<String, Object> customExtras) {
		this.customExtras = customExtras;
	}

	@Override
	public void resumeInterstitial() {
		
	}

	@Override
	public void pauseRewardVideoAd() {
		
	}

	@Override
	public void resumeRewardVideoAd() {
		
	}

	@Override
	public void pauseInterstitialVideoAd() {
		
	}

	@Override
	public void resumeInterstitialVideoAd() {
		
	}

	/**
	 * Runs on each layout pass of the native container and checks visibility until an impression
	 * has been sent.
	 */
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		
		@Override
		public void onGlobalLayout() {
            try{
                if(impressionSent == false){
                    checkImpression();
                }
            }catch(Exception e){
            	
            }
		}
	};
	
    /**
     * Scrolling can move the ad into view without a new layout, so scroll changes trigger the same
     * check.
     */
    ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
		
		@Override
		public void onScrollChanged() {
            try{
                if(impressionSent == false){
                    checkImpression();
                }
            }catch(Exception e){
            	
            }
		}
	};
	
	/**
	 * Lets callers outside this adapter trigger the same visibility check; errors are ignored.
	 */
	@Override
	public void checkIgawNativeImpression() {
		try{
            if(impressionSent == false){
                checkImpression();
            }
        }catch(Exception e){
        	
        }
	}

	@Override
	public void checkValidMediation() {
	}
	
    /**
     * Returns true when the view is shown, its window is not GONE, its size is nonzero, and its
     * window rectangle overlaps the visible frame, so partial overlap counts; an exception also
     * returns true.
     */
    public boolean isViewFullyVisible(View view) {
    	try {
    		if (view != null) {
                if (!view.isShown() || view.getWindowVisibility() == View.GONE) {
                    return false;
                }

                Rect windowRect = new Rect();
                view.getWindowVisibleDisplayFrame(windowRect);

                Context context = view.getContext();
                // The action bar height is cut from the top of the frame; it stays 0 below
                // Honeycomb, for a non-Activity context, or when there is no action bar.
                int actionBarHeight = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (context instanceof Activity) {
                        if (((Activity) context).getActionBar() != null) {
                            actionBarHeight = ((Activity) context).getActionBar().getHeight();
                        }
                    }
                }

                // Example: a frame of (0,0,1080,1920) with a 168 px action bar becomes
                // (0,168,1080,1920), and a 300×250 view at y = 100 spans 100 to 350, so it
                // overlaps and true is returned.
                windowRect = new Rect(windowRect.left, windowRect.top+ actionBarHeight, windowRect.right, windowRect.bottom);

                int[] pos = new int[2];
                view.getLocationInWindow(pos);
                Rect viewRect = new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
                // A zero-width or zero-height view never counts as visible, even inside the frame.
                if (view.getWidth() != 0 && view.getHeight() != 0) {
                    return windowRect.intersect(viewRect);
                }

                return false;
            } else {
                return false;
            }
		}catch (Exception e) {
			return true;
		}
    }
    
	/**
	 * Checks only that each view the campaign marks as required was bound; it does not check the
	 * campaign's own content. An exception, such as a null campaign, counts as failure.
	 */
	private boolean checkRequiredAssets() {
		try {
			if (campaign.isTitleRequired() && titleView == null) {
				LogUtil.info(Thread.currentThread(), "checkRequiredAssets adTitleView Null");
				return false;
			}
			if (campaign.isDescRequired() && descView == null) {
				LogUtil.info(Thread.currentThread(), "checkRequiredAssets adDescView Null");
				return false;
			}
			if (campaign.isIconRequired() && iconImageView == null) {
				LogUtil.info(Thread.currentThread(), "checkRequiredAssets iconImageView Null");
				return false;
			}
			if (campaign.isMainImageRequired() && mainImageView == null) {
				LogUtil.info(Thread.currentThread(), "checkRequiredAssets mainImageView Null");
				return false;
			}
			if (campaign.isCtaRequired() && ctaView == null) {
				LogUtil.info(Thread.currentThread(), "checkRequiredAssets ctaTextView Null");
				return false;
			}
			
			return true;
		}catch (Exception e) {
			LogUtil.error(Thread.currentThread(), e);
			return false;
		}
	}

	private void bindNativeAdViews() {
		impressionSent = false;
		if (nativeAd != null) {
			// A binder id of 0 means the layout has no such view, and it is skipped.
			if (nativeAd.getIgawViewBinder().nativeAdViewId != 0)
				nativeAdView = nativeAd.findViewById(nativeAd.getIgawViewBinder().nativeAdViewId);

			if (nativeAd.getIgawViewBinder().iconImageId != 0)
				iconImageView = nativeAd.findViewById(nativeAd.getIgawViewBinder().iconImageId);

			if (nativeAd.getIgawViewBinder().mainImageId != 0)
				mainImageView = nativeAd.findViewById(nativeAd.getIgawViewBinder().mainImageId);

			if (nativeAd.getIgawViewBinder().titleId != 0)
				titleView = nativeAd.findViewById(nativeAd.getIgawViewBinder().titleId);

			if (nativeAd.getIgawViewBinder().descId != 0)
				descView = nativeAd.findViewById(nativeAd.getIgawViewBinder().descId);

			if (nativeAd.getIgawViewBinder().callToActionId != 0)
				ctaView = nativeAd.findViewById(nativeAd.getIgawViewBinder().callToActionId);
			
			
			// Read on every bind, so a new binder can turn the icon on or off.
			privacyIconVisible = nativeAd.getIgawViewBinder().privacyIconVisibility;
			LogUtil.info(Thread.currentThread(), "privacyIconVisibility : " + privacyIconVisible);

			// A click always sends the click reports, but it opens the landing URL and calls
			// onClicked only when that URL is not empty.
			nativeAdView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						sendClickReports();
						if(StringUtil.isNotEmpty(campaign.getLandingUrl())) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse(campaign.getLandingUrl()));
							context.startActivity(intent);

							if (nativeListener != null)
								nativeListener.onClicked();
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			// The icon view is created and added to the container once per adapter; later binds
			// reuse it.
			if (privacyIconView == null) {
				privacyIconView = new ImageView(context);
				privacyIconView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							if (campaign != null && StringUtil.isNotEmpty(campaign.getPrivacyPolicyUrl())) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.parse(campaign.getPrivacyPolicyUrl()));
								context.startActivity(intent);
							}
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				nativeAd.addView(privacyIconView);
			}
		}
	}
	
	private void updatePrivacyIcon() {
		// Without an icon URL, the icon is hidden no matter what the binder flag says.
		if (StringUtil.isNotEmpty(campaign.getPrivacyIconUrl())) {
			// Sized 20 dp square with 2 dp margins at the top right, each value converted to
			// pixels by DisplayUtil.dpToPx.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)DisplayUtil.dpToPx(context, 20.0f), (int)DisplayUtil.dpToPx(context, 20.0f));
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			params.rightMargin = (int)DisplayUtil.dpToPx(context, 2.0f);
			params.topMargin = (int)DisplayUtil.dpToPx(context, 2.0f);
			privacyIconView.setLayoutParams(params);

			ImageDownloader.downloadImage(context, campaign.getPrivacyIconUrl(),
					null, 0, 0, new ImageDownloader.Callback() {

				@Override
				public void onComplete(Bitmap bitmap) {
					if (bitmap != null) {
						privacyIconView.setImageBitmap(bitmap);
						// bringToFront is called after the bitmap arrives, which moves the icon
						// above any sibling added to the container before then.
						privacyIconView.bringToFront();
					}
				}
			});
			
			privacyIconView.setVisibility(privacyIconVisible?View.VISIBLE:View.GONE);
		}else {
			if (privacyIconView != null) {
				privacyIconView.setVisibility(View.GONE);
			}
		}
	}
	
	private void sendClickReports() {
		try {
			// Each non-empty URL is sent as a click report; an exception, such as a null list,
			// stops the remaining sends without reporting.
			for (int index = 0; index < campaign.getClickReportUrls().size(); index++) {
				String clickUrl = campaign.getClickReportUrls().get(index);
				if (StringUtil.isNotEmpty(clickUrl)) {
					LogUtil.debug(Thread.currentThread(), String.format("Click Report URL Called in nativeAd : %s ", clickUrl));
					SspCore.getInstance().getNetworkManager().sendRequest(context, NetworkRequest.RequestType.CLICK_REPORT_URL, clickUrl);
				}
			}
		}catch (Exception e) {
		}
	}
	
	private void sendNativeImpression(Context context) {

		try {
			// Callers check impressionSent, but this method does not, so each direct call sends
			// every non-empty URL again.
			for (int index = 0; index < campaign.getImpressionUrls().size(); index++) {
				String impressionUrl = campaign.getImpressionUrls().get(index);
				if (StringUtil.isNotEmpty(impressionUrl)) {
					LogUtil.debug(Thread.currentThread(), String.format("<Impression in nativeAd url : %s>", impressionUrl));
					SspCore.getInstance().getNetworkManager().sendRequest(context, NetworkRequest.RequestType.IMPRESSION, impressionUrl);
				}
			}
			// Set only after every send has been issued; if an exception occurs first, the
			// listeners stay in place and a later layout or scroll tries again.
			impressionSent = true;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				nativeAd.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
			} else {
				nativeAd.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
			}
			nativeAd.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
			
			if (nativeListener != null)
				nativeListener.onImpression();
		}catch (Exception e) {
		}
	}
	
	private void sendViewabilityOffImpressions(Context context) {
		try {
			// Sent as plain impressions, without touching impressionSent or calling onImpression.
			for (int index = 0; index < campaign.getViewabilityOffImpressionUrls().size(); index++) {
				String impressionUrl = campaign.getViewabilityOffImpressionUrls().get(index);
				if (StringUtil.isNotEmpty(impressionUrl)) {
					LogUtil.debug(Thread.currentThread(), String.format("<Viewability off Impression in nativeAd url : %s>", impressionUrl));
					SspCore.getInstance().getNetworkManager().sendRequest(context, NetworkRequest.RequestType.IMPRESSION, impressionUrl);
				}
			}
        }catch (Exception e) {
        }
	}
	
	private void checkImpression() {
		
		try{
			// If the visibility check throws, the catch below sends the impression anyway.
			boolean isViewFullyVisible = isViewFullyVisible(nativeAd);

        	if(isViewFullyVisible){
				LogUtil.debug(Thread.currentThread(), "checkImpression isViewFullyVisible : "+isViewFullyVisible);
				sendNativeImpression(context);
        	}
        }
        catch(Exception e){
        	sendNativeImpression(context);
        }
	}

	private void notifyVideoLoaded(final boolean isRewardVideo) {

		// Posted to the main looper because the callers run on the VAST thread or inside a preload
		// callback; the request id is read when the runnable runs.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isRewardVideo) {
					if (rewardVideoListener != null)
						rewardVideoListener.onLoadSuccess(rewardVideoRequestId);
				} else {
					if (interstitialVideoListener != null)
						interstitialVideoListener.onLoadSuccess(interstitialVideoRequestId);
				}
			}
		});

	}

	private void notifyVideoFailed(final boolean isRewardVideo) {

		// Runs on the main looper like notifyVideoLoaded, so failures reach the listener on the
		// same thread as successes.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isRewardVideo) {
					if (rewardVideoListener != null) 
						rewardVideoListener.onLoadFailed(rewardVideoRequestId);
				} else {
					if (interstitialVideoListener != null) 
						interstitialVideoListener.onLoadFailed(interstitialVideoRequestId);
				}
			}
		});

	}

	/**
	 * Runs VAST parsing, which can load wrapper documents over the network, off the calling
	 * thread, and reports only through the notify methods.
	 */
	private class processingVastXMLThread extends Thread {

		private String vastXml;
		private boolean rewardVideo;

		public processingVastXMLThread(String vastXml, boolean rewardVideo) {
			this.vastXml = vastXml;
			this.rewardVideo = rewardVideo;
		}

		public void run() {

			try {
				boolean isSuccess = processVastXml(vastXml, rewardVideo);

				LogUtil.debug(Thread.currentThread(), "IgaworksAdapter isRewardVideoAd : " + rewardVideo + ", processingVastXMLThread : " + isSuccess);

				if (isSuccess) {

					// Success also needs a selected media file whose delivery is exactly
					// "progressive"; any other delivery value, or none at all, fails the load.
					if(vastVideoSetting != null 
							&& vastVideoSetting.getMediaFile() != null){
						String deliveryType = vastVideoSetting.getMediaFile().getDelivery();

						if (deliveryType != null && deliveryType.contentEquals("progressive")) {

							LogUtil.debug(Thread.currentThread(), "IgaworksAdapter media delivery type progressive");
							//video preload	

							ImageDownloader.preload(context, vastVideoSetting.getMediaFile().getUrl(), new ImageDownloader.Callback() {

								@Override
								public void onComplete(Bitmap bitmap) {
									notifyVideoLoaded(rewardVideo);
								}
							});

						} else {
							LogUtil.debug(Thread.currentThread(), "IgaworksAdapter media delivery type streaming not supported");
							notifyVideoFailed(rewardVideo);
						}
					} else {
						notifyVideoFailed(rewardVideo);
					}
				} else {
					notifyVideoFailed(rewardVideo);
				}

			}catch (Exception e) {
				e.printStackTrace();
				// Any exception during parsing or preload becomes a load failure for the same
				// video kind.
				notifyVideoFailed(rewardVideo);
			}

		}
	}

	/**
	 * Parses one VAST document into vastVideoSetting, recursing into wrapped documents; returns
	 * true only when an inline ad with a positive duration and a media file is found at the end of
	 * the chain.
	 */
	private boolean processVastXml(String vastXml, boolean isRewardVideoAd) {

		String documentErrorUrl = null;
		VastDocument vastDocument = new VastDocument();
		// Invalid markup is reported to the document error URL with code 303, while documents with
		// neither a wrapper nor an inline ad use code 100.
		vastDocument.load(vastXml);

		LogUtil.debug(Thread.currentThread(), "IgaworksAdapter redirect count : " + redirectCount);
		LogUtil.debug(Thread.currentThread(), "IgaworksAdapter processingVastXMLData : " + vastXml);
		if (vastDocument.isValid()) {
			vastDocument.parse();
			if (vastDocument.getWrapper() != null) {
				LogUtil.warn(Thread.currentThread(), "IgaworksAdapter processing Wrapper");

				WrapperTag vastWrapperTag = vastDocument.getWrapper();

				// The wrapper's error URLs are added before the redirect, so sendVastTrackers can
				// report a failed redirect to them.
				vastVideoSetting.addImpressionUrls(vastWrapperTag.getImpressionUrls());
				vastVideoSetting.addErrorUrls(vastWrapperTag.getErrorUrls());

				// follow the wrapper redirect, reporting VAST error codes when it cannot be resolved
				String wrappedVastXml = null;
				// Example with limit 5: five nested wrappers each load their target, and the sixth
				// raises the count to 6, sends 302 and returns false up the chain.
				redirectCount++;
				try {
					if (redirectCount > redirectLimit) {
						sendVastTrackers(302);
					} else {
						String vastAdTagUri = vastWrapperTag.getVastAdTagUri();
						if (vastAdTagUri == null) {
							sendVastTrackers(303);
						} else {
							wrappedVastXml = VastUtil.loadVastXml(vastAdTagUri);
						}
					}
				} catch (Exception e) {
					// A failed load of the wrapped document is reported with code 300 and leaves
					// wrappedVastXml null.
					sendVastTrackers(300);
				}

				// The inner document is processed first, so its clicks and companion are set
				// before this wrapper's values are considered.
				if (wrappedVastXml == null || !processVastXml(wrappedVastXml, isRewardVideoAd))
					return false;

				LogUtil.debug(Thread.currentThread(), "IgaworksAdapter processingVastXMLData true");
				// The wrapper's linear data is merged after the inner result, through applyTo and
				// added tracking URLs.
				LinearTag vastWrapperCreative = vastWrapperTag.getLinearTag();

				if (vastWrapperCreative != null) {
					vastVideoSetting = vastWrapperCreative
							.applyTo(vastVideoSetting);
				
				
					List<String> linearImpressionUrls = vastWrapperCreative.getImpressionUrls();
					List<String> linearTrackingUrls = vastWrapperCreative.getTrackingUrls();

					vastVideoSetting.addTrackingUrls(linearImpressionUrls);
					vastVideoSetting
					.addTrackingUrls(linearTrackingUrls);

					// Click data from the wrapper is used only when the inner documents set none,
					// so the innermost click-through wins.
					if (vastVideoSetting.getVideoClicks() == null) {
						VideoClicks videoClicks = vastWrapperCreative.getVideoClicks();
						if (videoClicks != null) {
							vastVideoSetting.setVideoClicks(videoClicks);

							String clickThrough = videoClicks.getClickThrough();
							vastVideoSetting.setClickThrough(clickThrough);

							List<String> clickTrackingUrls = videoClicks.getClickTrackingUrls();
							vastVideoSetting
							.setClickTrackingUrls(clickTrackingUrls);
							List<String> customClickUrls = videoClicks.getCustomClickUrls();
							vastVideoSetting
							.setCustomClickUrls(customClickUrls);
						}
					}
				}


				CompanionAdsTag companionAdsTag = vastWrapperTag.getCompanionAdsTag();
				if (companionAdsTag != null) {

					// Likewise, a companion from an inner document takes priority over this
					// wrapper's.
					if (vastVideoSetting.getCompanionAd() == null) {
						CompanionAd companionAd = companionAdsTag
								.selectCompanionAd(context);
						if (companionAd != null) {
							vastVideoSetting.setCompanionAd(companionAd);

							List<String> creativeViewList = companionAdsTag
									.getTrackingEvents("creativeView");
							vastVideoSetting
							.setCreativeViewUrls(creativeViewList);
							vastVideoSetting.setCompanionClickThrough(companionAd.getClickThroughUrl());
							vastVideoSetting.setCompanionClickTrackingUrls(companionAd.getClickTrackingUrls());
						}
					}
				}

			}else if(vastDocument.getInLine() != null)
			{
				LogUtil.warn(Thread.currentThread(), "IgaworksAdapter processing InLine");

				InLineTag vastInlineTag = vastDocument.getInLine();

				// Inline impression and error URLs are added to those gathered from enclosing
				// wrappers and the campaign.
				vastVideoSetting.addImpressionUrls(vastInlineTag.getImpressionUrls());
				vastVideoSetting.addErrorUrls(vastInlineTag.getErrorUrls());

				LinearTag linearTag = vastInlineTag.getLinearTag();
				if (linearTag != null) {

					// applyTo may return a different setting object, which replaces the shared
					// field.
					vastVideoSetting = linearTag
							.applyTo(vastVideoSetting);
					
					String vastAdTitle = linearTag.getAdTitle();
					List<String> linearImpressionUrls = linearTag.getImpressionUrls();
					List<String> linearTrackingUrls = linearTag.getTrackingUrls();
					
					vastVideoSetting.setAdTitle(vastAdTitle);
					vastVideoSetting
					.addTrackingUrls(linearImpressionUrls);
					vastVideoSetting
					.addTrackingUrls(linearTrackingUrls);

					if (vastVideoSetting.getVideoClicks() == null) {
						VideoClicks videoClicks = linearTag
								.getVideoClicks();
						if (videoClicks != null) {
							vastVideoSetting.setVideoClicks(videoClicks);

							String clickThrough = videoClicks.getClickThrough();
							vastVideoSetting.setClickThrough(clickThrough);

							List<String> clickTrackingUrls = videoClicks.getClickTrackingUrls();
							vastVideoSetting
							.setClickTrackingUrls(clickTrackingUrls);
							List<String> customClickUrls = videoClicks
									.getCustomClickUrls();
							vastVideoSetting
							.setCustomClickUrls(customClickUrls);

						}
					}

					// A missing or zero duration fails the load, because a percentage skip offset
					// is computed from it.
					long duration = VastUtil
							.parseTime(linearTag.getDuration());

					if (duration <= 0) {
						return false;

					} else {
						vastVideoSetting.setDuration(duration);
						LogUtil.debug(Thread.currentThread(), "IgaworksAdapter duration : " + duration);
					}
					

					// Selection depends on the device context; no usable media file fails the
					// load.
					MediaFile mediaFile = linearTag
							.selectMediaFile(context);

					if (mediaFile == null) {
						return false;
					} else {
						LogUtil.debug(Thread.currentThread(), "IgaworksAdapter media URL : " + mediaFile.getUrl());
						vastVideoSetting.setMediaFile(mediaFile);
					}

					String skipOffset = linearTag.getSkipOffset();

					if (skipOffset != null) {
						long skipDuration = 0;
						// A percentage offset scales the duration: if parsePercentage gives 0.25,
						// a duration of 30000 yields a skip offset of 7500 in the same units.
						if (VastUtil.isPercentage(skipOffset)) {
							skipDuration = (long) (VastUtil
									.parsePercentage(skipOffset) * duration);
						} else if (VastUtil.isTimeFormat(skipOffset)) {
							skipDuration = VastUtil
									.parseTime(skipOffset);
						} else {
							// A skip offset in neither format is reported with code 100 to the
							// gathered error URLs and fails the load.
							sendVastTrackers(100);
							return false;
						}

						// A computed offset of 0 leaves the ad not skippable.
						if (skipDuration > 0) {
							vastVideoSetting.setSkipOffset(skipDuration);
							vastVideoSetting.setSkippable(true);
						}
					}

					CompanionAdsTag companionAdsTag = vastInlineTag
							.getCompanionAdsTag();
					if (companionAdsTag != null) {

						if (vastVideoSetting.getCompanionAd() == null) {
							CompanionAd companionAd = companionAdsTag
									.selectCompanionAd(context);
							if (companionAd != null) {
								vastVideoSetting.setCompanionAd(companionAd);

								List<String> creativeViewList = companionAdsTag
										.getTrackingEvents("creativeView");
								vastVideoSetting
								.setCreativeViewUrls(creativeViewList);
								vastVideoSetting.setCompanionClickThrough(companionAd.getClickThroughUrl());
								vastVideoSetting.setCompanionClickTrackingUrls(companionAd.getClickTrackingUrls());
							}
						}
					}
				} else {
					// An inline ad without a linear creative is reported with code 100 to the
					// document's own error URL, not the gathered ones.
					documentErrorUrl = vastDocument.getErrorUrl();
					if (StringUtil.isNotEmpty(documentErrorUrl)) {
						String errorTrackerUrl = VastUtil
								.replaceErrorCode(documentErrorUrl, 100);
						
						SspCore.getInstance().getNetworkManager().sendRequest(context, NetworkRequest.RequestType.VAST_TRACKER, errorTrackerUrl);
					}
					
					return false;
				}

			} else {
				documentErrorUrl = vastDocument.getErrorUrl();
				if (StringUtil.isNotEmpty(documentErrorUrl)) {
					String errorTrackerUrl = VastUtil
							.replaceErrorCode(documentErrorUrl, 100);
					SspCore.getInstance().getNetworkManager().sendRequest(context, NetworkRequest.RequestType.VAST_TRACKER, errorTrackerUrl);
				}
				
				return false;
			}

		} else {
			documentErrorUrl = vastDocument.getErrorUrl();

			if (StringUtil.isNotEmpty(documentErrorUrl)) {
				String errorTrackerUrl = VastUtil
						.replaceErrorCode(documentErrorUrl, 303);
				SspCore.getInstance().getNetworkManager().sendRequest(context, NetworkRequest.RequestType.VAST_TRACKER, errorTrackerUrl);
				return false;
			}
			
			return false;
		}

		return true;
	}
	
	/**
	 * Sends the given code to every error URL gathered so far, substituted by
	 * VastUtil.replaceErrorCode; a null setting or list sends nothing, and failures are ignored.
	 */
	private void sendVastTrackers(int errorCode) {
		try{
			String trackerUrl = null;
			if (vastVideoSetting != null && vastVideoSetting.getErrorUrls() != null) {
				for (int index = 0; index < vastVideoSetting.getErrorUrls().size(); index++)
				{
					trackerUrl = VastUtil.replaceErrorCode(vastVideoSetting.getErrorUrls().get(index), errorCode);
					SspCore.getInstance().getNetworkManager().sendRequest(context, NetworkRequest.RequestType.VAST_TRACKER, trackerUrl);
				}
			}
		}catch (Exception e) {
		}
	}
	
}
