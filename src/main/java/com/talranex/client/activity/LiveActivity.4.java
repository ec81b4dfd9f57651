package com.talranex.client.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonIcon;
import com.talranex.client.R;
import com.talranex.client.customwidget.CustomStreamPopupWindow;
import com.talranex.client.customwidget.FixedScroller;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.DBhelper;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.util.AppUtil;
import com.talranex.client.viewdata.LoginRsp;
import com.talranex.client.viewdata.MenuData;
import com.talranex.client.viewdata.PlayVideoData;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends AppBaseFragment {

	private View parentView;
	private ViewGroup container;
	private List<ButtonIcon> toolLayoutsList;
	private DBhelper mDBhelper;
	private DevicesManager mDevManager;
	private boolean isOpenAudio;
	private VideoViewerLayoutGroup mLiveViewPager;
	private List<MenuData> mShowBarTypeList;
	private List<ButtonIcon> mShowBarTypeBtnList;
	private TextView mMsgText;

	private LinearLayout mLiveToolBar;
	private LinearLayout mLiveMenuBottomLand;
	private ButtonIcon mLivePlayScreenBtn;
	private ButtonIcon mLivePlaySoundBtn;
	private ButtonIcon mLivePlayStopBtn;
	private ButtonIcon mLivePlayAllTypeBtn;
	private ButtonIcon mLivePlayTypeBtn;
	private ButtonIcon mLivePlayCloudBtn;
	private ButtonIcon mLiveFishEyesBtn;
	private ButtonIcon mLiveFavoriteBtn;
	private ButtonIcon mLiveDualTalkBtn;
	private LinearLayout mLiveTooLBarLayout;
	private ButtonIcon mToolArrowLeftBtn;
	private ButtonIcon mToolArrowRightBtn;
	private ViewPager mToolBarViewPager;
	private LinearLayout mToolBarLayout;

	private ArrayList<View> viewList;
	CustomStreamPopupWindow popupWindow;
	private int mCurrPosition;
	private int mViewPageWidthPort;
	private int mViewPageHeightPort;
	private int mViewPageWidthLand;
	private int mViewPageHeightLand;

	private LinearLayout mLiveScreenLayout;
	private ProcessHandler mLiveHandler;
	private ArrayList<PlayVideoData> mPlayVideoDataList;

	private LinearLayout mPlayModeLayout;
	private List<MenuData> mPlayModeList;
	private ButtonIcon mShowFourWindowsBtn;
	private ButtonIcon mShowSixWindowsBtn;
	private ButtonIcon mShowEightWindowsBtn;
	private ButtonIcon mShowNineWindowsBtn;
	private ButtonIcon mShowSixteenWindowsBtn;
	private ButtonIcon mLiveListBtn;
	private ButtonIcon mLiveSnapshotBtn;
	private ButtonIcon mLivePlayRecordBtn;
	private LinearLayout mSnapshotRecordLayout;
	private Button mCaptureAllBtn;
	private Button mStartRecordAllBtn;
	private Button mStopRecordAllBtn;
	private RadioButton mClearBtn;
	private RadioButton mBalancedBtn;
	private RadioButton mFluentBtn;
	private Button mCustomBtn;
	private RadioButton mStretchBtn;
	private RadioButton mOriginBtn;
	private RadioButton mFourThreeBtn;
	private RadioButton mSixteenNineBtn;
	private LinearLayout mCloudLayout;
	private ButtonIcon mLivePlayStopAllBtn;

	View.OnClickListener toolBarBtnonClickListener;
	View.OnClickListener playModeOnClickListener;
	View.OnClickListener snapshotRecordOnClickListener;

	private void initPlayTool() {
		// All three lists are rebuilt on each call, for example after a rotation, so stale or
		// duplicate entries never survive.
		toolLayoutsList.clear();
		mShowBarTypeList.clear();
		mShowBarTypeBtnList.clear();
		mLiveMenuBottomLand = (LinearLayout) parentView.findViewById(R.id.liveview_menu_bottom_land);
		mLiveToolBar = (LinearLayout) parentView.findViewById(R.id.livetool_layout);
		mLiveTooLBarLayout = (LinearLayout) parentView.findViewById(R.id.live_tool_bar);
		mLivePlayStopBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaystop);
		mLivePlayStopAllBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaystopall);
		mLivePlaySoundBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaysound);
		mLiveSnapshotBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaysnapshot);
		// mShowBarTypeList and mShowBarTypeBtnList are paired by index. Entry i describes button
		// i, so add to both together and in the same order.
		mShowBarTypeList.add(new MenuData(R.id.liveplaysnapshot, R.drawable.snapshot,
				R.drawable.snapshot_on));
		mShowBarTypeBtnList.add(mLiveSnapshotBtn);
		mLivePlayRecordBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaysrecord);
		mShowBarTypeList.add(new MenuData(R.id.liveplaysrecord, R.drawable.record,
				R.drawable.record_on));
		mShowBarTypeBtnList.add(mLivePlayRecordBtn);

		mLiveListBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaylist);
		mLivePlayTypeBtn = (ButtonIcon) parentView.findViewById(R.id.playtype);
		mShowBarTypeList.add(new MenuData(R.id.playtype,
				R.drawable.live_stream_turn, R.drawable.live_stream_turn_on));
		mShowBarTypeBtnList.add(mLivePlayTypeBtn);

		mLivePlayScreenBtn = (ButtonIcon) parentView.findViewById(R.id.videosizebtn);
		mShowBarTypeList.add(new MenuData(R.id.videosizebtn,
				R.drawable.live_video_scale, R.drawable.live_video_scale_on));
		mShowBarTypeBtnList.add(mLivePlayScreenBtn);

		mLivePlayAllTypeBtn = (ButtonIcon) parentView.findViewById(R.id.playalltype);
		mShowBarTypeList.add(new MenuData(R.id.playalltype,
				R.drawable.live_stream_all_turn, R.drawable.live_stream_all_turn_on));
		mShowBarTypeBtnList.add(mLivePlayAllTypeBtn);

		mLiveFavoriteBtn = (ButtonIcon) parentView.findViewById(R.id.favorite);

		mLiveDualTalkBtn = (ButtonIcon) parentView.findViewById(R.id.livedualtalk);

		mLiveFishEyesBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes);

		mLivePlayCloudBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaycloud);
		mShowBarTypeList.add(new MenuData(R.id.liveplaycloud, R.drawable.live_ptz,
				R.drawable.live_ptz_on));
		mShowBarTypeBtnList.add(mLivePlayCloudBtn);

		mToolArrowLeftBtn = (ButtonIcon) parentView.findViewById(R.id.device_arrow_left_btn);
		mToolArrowRightBtn = (ButtonIcon) parentView.findViewById(R.id.device_arrow_right_btn);
		mCloudLayout = (LinearLayout) parentView.findViewById(R.id.liveplay_cloudtool);
		mToolBarLayout = (LinearLayout) parentView.findViewById(R.id.toolbar_layout);
		mLiveScreenLayout = (LinearLayout) parentView.findViewById(R.id.live_screen_tool_layout);

		// The list button joins the bar only in landscape, and the screen-size button only in
		// portrait. In both orientations the bar ends up with eight entries.
		if (isOrientationLand()) {
			toolLayoutsList.add(mLiveListBtn);
		}
		toolLayoutsList.add(mLiveSnapshotBtn);
		toolLayoutsList.add(mLivePlayRecordBtn);

		toolLayoutsList.add(mLivePlayCloudBtn);
		toolLayoutsList.add(mLivePlayTypeBtn);

		toolLayoutsList.add(mLivePlayStopAllBtn);
		toolLayoutsList.add(mLivePlaySoundBtn);

		if (isOrientationPort()) {
			toolLayoutsList.add(mLivePlayScreenBtn);
		}
		toolLayoutsList.add(mLiveDualTalkBtn);
		// Buttons placed here by an earlier call are detached before being added again.
		mLiveTooLBarLayout.removeAllViews();

		int playToolBarSize = toolLayoutsList.size();

		if (isOrientationPort()) {
			viewList.clear();
			mToolBarViewPager = new ViewPager(getActivity());
			try {
				// This swaps ViewPager's private mScroller for a FixedScroller with an
				// accelerate-decelerate interpolator. If the field is absent or inaccessible, the
				// exception is swallowed and the pager keeps its default scroller.
				Field mScroller = ViewPager.class.getDeclaredField("mScroller");
				((Field) mScroller).setAccessible(true);
				Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
				FixedScroller scroller = new FixedScroller(
						mToolBarViewPager.getContext(), sInterpolator);
				((Field) mScroller).set(mToolBarViewPager, scroller);
			} catch (NoSuchFieldException | IllegalArgumentException
					| IllegalAccessException e) {
			}
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			LinearLayout view1 = new LinearLayout(getActivity());
			view1.setLayoutParams(layoutParams);

			LinearLayout view2 = new LinearLayout(getActivity());
			view2.setLayoutParams(layoutParams);

			viewList.add(view1);
			viewList.add(view2);

			// This assumes at least five tool buttons. Page one always shows indices 0 to 4, and a
			// shorter list throws IndexOutOfBoundsException.
			for (int i = 0; i < 5; i++) {
				ButtonIcon buttonIcon = toolLayoutsList.get(i);
				buttonIcon.setVisibility(View.VISIBLE);
				view1.addView(buttonIcon);
			}
			// Arrows appear only when a second page exists. Right sits at the end of page one, and
			// left at the start of page two.
			if (playToolBarSize > 5) {
				mToolArrowRightBtn.setVisibility(View.VISIBLE);
				view1.addView(mToolArrowRightBtn);
			}

			if (playToolBarSize > 5) {
				mToolArrowLeftBtn.setVisibility(View.VISIBLE);
				view2.addView(mToolArrowLeftBtn);
				for (int i = 5; i < playToolBarSize; i++) {
					ButtonIcon buttonIcon = toolLayoutsList.get(i);
					buttonIcon.setVisibility(View.VISIBLE);
					view2.addView(buttonIcon);
				}

				// fill the remaining slots of the second page with empty weighted layouts
				int size2 = playToolBarSize - 5;
				if (size2 > 0) {
					for (int i = 0; i < (5 - size2); i++) {
						LinearLayout vLayout = new LinearLayout(getActivity());
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
						vLayout.setLayoutParams(params);
						view2.addView(vLayout);
					}
				}
			}

			PagerAdapter pagerAdapter = new PagerAdapter() {

				@Override
				public boolean isViewFromObject(View view, Object object) {
					// instantiateItem returns the page view itself, so identity comparison is
					// enough to match a page to its key.
					return view == object;
				}

				@Override
				public int getCount() {
					return viewList.size();
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView(viewList.get(position));
				}

				@Override
				public int getItemPosition(Object object) {

					// The default returns POSITION_UNCHANGED, so notifyDataSetChanged never
					// rebuilds these two pages. A new pager and adapter are created instead each
					// time this method runs.
					return super.getItemPosition(object);
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					container.addView(viewList.get(position));

					return viewList.get(position);
				}
			};

			mToolBarViewPager.setAdapter(pagerAdapter);
			mLiveTooLBarLayout.addView(mToolBarViewPager);
		} else {
			mLiveTooLBarLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < playToolBarSize; i++) {
				ButtonIcon buttonIcon = toolLayoutsList.get(i);
				buttonIcon.setVisibility(View.VISIBLE);
				mLiveTooLBarLayout.addView(buttonIcon);
			}
		}
		mLiveTooLBarLayout.requestLayout();
		mMsgText = (TextView) parentView.findViewById(R.id.liveplay_msg_textview);
		mLivePlayStopBtn.setOnClickListener(toolBarBtnonClickListener);
		mLivePlayStopAllBtn.setOnClickListener(toolBarBtnonClickListener);
		mLiveSnapshotBtn.setOnClickListener(toolBarBtnonClickListener);
		mLivePlayScreenBtn.setOnClickListener(toolBarBtnonClickListener);
		mLivePlayRecordBtn.setOnClickListener(toolBarBtnonClickListener);

		mLiveListBtn.setOnClickListener(toolBarBtnonClickListener);
		mLivePlayCloudBtn.setOnClickListener(toolBarBtnonClickListener);
		mLivePlayTypeBtn.setOnClickListener(toolBarBtnonClickListener);
		mLivePlayAllTypeBtn.setOnClickListener(toolBarBtnonClickListener);
		mLiveFavoriteBtn.setOnClickListener(toolBarBtnonClickListener);
		mLiveDualTalkBtn.setOnClickListener(toolBarBtnonClickListener);
		mLiveFishEyesBtn.setOnClickListener(toolBarBtnonClickListener);
		// The arrows get listeners only in portrait, the only orientation where they are placed in
		// the bar.
		if (isOrientationPort()) {
			mToolArrowLeftBtn.setOnClickListener(toolBarBtnonClickListener);
			mToolArrowRightBtn.setOnClickListener(toolBarBtnonClickListener);
		}
		mLivePlaySoundBtn.setOnClickListener(toolBarBtnonClickListener);
		// This must run after mPlayVideoDataList is filled and mCurrPosition indexes a valid
		// entry.
		setButtonState();
	}

	private void setButtonState() {
		if (!isOpenAudio) {
			mLivePlaySoundBtn.getIcon().setImageResource(R.drawable.sound_off);
		} else {
			mLivePlaySoundBtn.getIcon().setImageResource(R.drawable.sound_on);
		}

		// A used slot takes precedence and shows the stop icon. A slot that is neither used nor
		// played leaves the icon unchanged.
		PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
		if (playVideoData.isUsed()) {
			mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
		} else if (playVideoData.isPlayed()) {
			mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single_replay);
		}

		if (checkAllVideoViewIsNotUsedAndPlayed()) {
			mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all_replay);
		} else {
			mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
		}

	}

	/**
	 * A null device or login response returns early and leaves every button's visibility as it
	 * was. This needs initSnapshotRecordBar to have assigned the buttons first.
	 */
	private void checkIsHaveFluentAndCustomBtn(final EyeHomeDevice eyeHomeDevice) {
		if (null == eyeHomeDevice) {
			return;
		}
		LoginRsp loginRsp = eyeHomeDevice.getLoginRsp();
		if (null == loginRsp) {
			return;
		}
		long devType = loginRsp.getDevType();
		// The 64-bit device type is split into its upper and lower 32 bits. For example,
		// 0x0000000500000007 gives HightType 5 and LowType 7. The shift is signed and the low half
		// is cast to int, so a type with bit 63 or bit 31 set yields negative halves.
		long HightType = devType >> 32;
		int LowType = (int) (devType & 0x00000000FFFFFFFFL);

		// The custom-stream button appears only for a nonzero device type that is not this exact
		// high/low pair, and then only when the login reports isAdmin == 1. Every other case hides
		// it.
		if ((AppUtil.getDeviceType(eyeHomeDevice) != 0)
				&& !(HightType == 1381171973L
				&& LowType == 34734341)) {
			if (eyeHomeDevice.getLoginRsp().getIsAdmin() == 1) {
				mCustomBtn.setVisibility(View.VISIBLE);
			} else {
				mCustomBtn.setVisibility(View.GONE);
			}

		} else {
			mCustomBtn.setVisibility(View.GONE);
		}

		// Stream types 0, 1 and 2 map to the clear, balanced and fluent buttons. Each is shown
		// only if the current slot's device and channel support that type.
		if (isSupportStream(0)) {
			mClearBtn.setVisibility(View.VISIBLE);
		} else {
			mClearBtn.setVisibility(View.GONE);
		}

		if (isSupportStream(1)) {
			mBalancedBtn.setVisibility(View.VISIBLE);
		} else {
			mBalancedBtn.setVisibility(View.GONE);
		}

		if (isSupportStream(2)) {
			mFluentBtn.setVisibility(View.VISIBLE);
		} else {
			mFluentBtn.setVisibility(View.GONE);
		}
	}

	private void initPlayModeToolBar() {
		mPlayModeList.clear();
		mPlayModeLayout = (LinearLayout) parentView.findViewById(R.id.view_mode_layout);
		mShowFourWindowsBtn = (ButtonIcon) parentView.findViewById(R.id.show_four_windows);
		// Entries are added in the order 4, 6, 8, 9, 16 windows, matching the button order.
		mPlayModeList.add(new MenuData(R.id.show_four_windows, R.drawable.mode_4,
				R.drawable.mode_4_on));
		mShowFourWindowsBtn.setOnClickListener(playModeOnClickListener);

		mShowSixWindowsBtn = (ButtonIcon) parentView.findViewById(R.id.show_six_windows);
		mPlayModeList.add(new MenuData(R.id.show_six_windows, R.drawable.mode_6,
				R.drawable.mode_6_on));
		mShowSixWindowsBtn.setOnClickListener(playModeOnClickListener);

		mShowEightWindowsBtn = (ButtonIcon) parentView.findViewById(R.id.show_eight_windows);
		mPlayModeList.add(new MenuData(R.id.show_eight_windows, R.drawable.mode_8,
				R.drawable.mode_8_on));
		mShowEightWindowsBtn.setOnClickListener(playModeOnClickListener);

		mShowNineWindowsBtn = (ButtonIcon) parentView.findViewById(R.id.show_nine_windows);
		mPlayModeList.add(new MenuData(R.id.show_nine_windows, R.drawable.mode_9,
				R.drawable.mode_9_on));
		mShowNineWindowsBtn.setOnClickListener(playModeOnClickListener);

		mShowSixteenWindowsBtn = (ButtonIcon) parentView
				.findViewById(R.id.show_sixteen_windows);
		mPlayModeList.add(new MenuData(R.id.show_sixteen_windows,
				R.drawable.mode_16, R.drawable.mode_16_on));
		mShowSixteenWindowsBtn.setOnClickListener(playModeOnClickListener);

		// mShowViews values other than 4, 6, 8, 9 and 16 highlight no mode button.
		switch (mLiveViewPager.getmShowViews()) {
			case 4:
				mShowFourWindowsBtn.getIcon().setImageResource(R.drawable.mode_4_on);
				break;
			case 6:
				mShowSixWindowsBtn.getIcon().setImageResource(R.drawable.mode_6_on);
				break;
			case 8:
				mShowEightWindowsBtn.getIcon().setImageResource(R.drawable.mode_8_on);
				break;
			case 9:
				mShowNineWindowsBtn.getIcon().setImageResource(R.drawable.mode_9_on);
				break;
			case 16:
				mShowSixteenWindowsBtn.getIcon().setImageResource(R.drawable.mode_16_on);
				break;
			default:
				break;
		}
	}

	private void initSnapshotRecordBar() {
		mSnapshotRecordLayout = (LinearLayout) parentView
				.findViewById(R.id.live_snapshot_record_tool);
		mCaptureAllBtn = (Button) parentView.findViewById(R.id.live_capture_all_btn);
		mCaptureAllBtn.setOnClickListener(snapshotRecordOnClickListener);
		mStartRecordAllBtn = (Button) parentView.findViewById(R.id.live_start_record_all_btn);
		mStartRecordAllBtn.setOnClickListener(snapshotRecordOnClickListener);
		mStopRecordAllBtn = (Button) parentView.findViewById(R.id.live_stop_record_all_btn);
		mStopRecordAllBtn.setOnClickListener(snapshotRecordOnClickListener);
		mClearBtn = (RadioButton) parentView.findViewById(R.id.live_clear_btn);
		mClearBtn.setOnClickListener(snapshotRecordOnClickListener);
		mBalancedBtn = (RadioButton) parentView.findViewById(R.id.live_balanced_btn);
		mBalancedBtn.setOnClickListener(snapshotRecordOnClickListener);
		mFluentBtn = (RadioButton) parentView.findViewById(R.id.live_fluent_btn);
		mFluentBtn.setOnClickListener(snapshotRecordOnClickListener);
		mCustomBtn = (Button) parentView.findViewById(R.id.live_custom_btn);
		mCustomBtn.setOnClickListener(snapshotRecordOnClickListener);

		// The aspect-ratio buttons are looked up only in portrait. In landscape these fields keep
		// whatever they held before, possibly null.
		if (isOrientationPort()) {
			mStretchBtn = (RadioButton) parentView.findViewById(R.id.video_stretch);
			mStretchBtn.setOnClickListener(snapshotRecordOnClickListener);
			mOriginBtn = (RadioButton) parentView.findViewById(R.id.video_origin);
			mOriginBtn.setOnClickListener(snapshotRecordOnClickListener);
			mFourThreeBtn = (RadioButton) parentView.findViewById(R.id.video_four_three);
			mFourThreeBtn.setOnClickListener(snapshotRecordOnClickListener);
			mSixteenNineBtn = (RadioButton) parentView.findViewById(R.id.video_sixteen_nine);
			mSixteenNineBtn.setOnClickListener(snapshotRecordOnClickListener);
		}
	}

	/**
	 * This is checked against the device and channel of the currently selected slot, so
	 * mCurrPosition must be valid.
	 */
	private boolean isSupportStream(int playType) {
		PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
		return mDevManager.checkSupportStreamType(playVideoData.getDvrId(),
				playVideoData.getChannel(), playType);
	}

	protected void initCustomStreamLayout(View view) {
		PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
		// The popup opens only for a slot in use, and an idle slot does nothing.
		if (playVideoData.isUsed()) {
			if (isOrientationPort()) {
				// Height is 4/3 of the pager height, for example 300 gives 400. Multiplying before
				// dividing keeps integer precision, so 301 gives 401 rather than 400.
				popupWindow = new CustomStreamPopupWindow(getActivity(),
						mViewPageWidthPort,
						(mViewPageHeightPort * 4) / 3, mLiveHandler,
						playVideoData);
				popupWindow.showPortPopupWindow(view);
			} else {
				// In landscape the popup takes half the pager width, for example 1920 gives 960,
				// at full pager height.
				popupWindow = new CustomStreamPopupWindow(getActivity(),
						mViewPageWidthLand / 2, mViewPageHeightLand,
						mLiveHandler, playVideoData);
				popupWindow.showLandPopupWindow(view);
			}
		}
	}

	/**
	 * This toggles the favorite keyed by device name and channel. It sends 132 after saving and
	 * 149 after deleting.
	 */
	private void progressActionFavorite() {
		PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
		if (playVideoData.isUsed()) {
			String name = playVideoData.getDeviceName();
			int channel = playVideoData.getChannel();
			if (!mDBhelper.isFavorite(name, channel)) {
				mDBhelper.saveFavorite(name, channel);
				// With no handler the database still changes, but no message is sent.
				if (mLiveHandler != null) {
					mLiveHandler.sendEmptyMessage(132);
				}
			} else {
				mDBhelper.deleteFavorite(name, channel);
				if (mLiveHandler != null) {
					mLiveHandler.sendEmptyMessage(149);
				}
			}
		}
	}

}
