/*
 * Fills the six view-model fields of a LiveFragment through Dagger. Each Provider is stored at
 * construction, and injectMembers asks each one for an instance and hands it to the matching
 * static inject method, which assigns the fragment field directly. The static inject methods can
 * also be called on their own to set one field, and create only wraps the constructor. Fields are
 * written in a fixed order: PTZ tool, stream type, fish-eye, talk, live, then face intelligence. A
 * Provider that throws stops the sequence and leaves the later fields unassigned.
 */
package com.dallatia.camviewplus.live;

import com.dallatia.camviewplus.customwidget.StreamTypeViewModel;
import com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview.FaceIntelligenceViewModel;
import com.dallatia.camviewplus.customwidget.fisheye.FishEyeViewModel;
import com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel;
import com.dallatia.camviewplus.customwidget.talk.TalkViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveFragment_MembersInjector implements MembersInjector<LiveFragment> {
  /**
   * Providers are kept instead of instances, so the view models are obtained only when
   * injectMembers runs; whether each call yields a shared or a fresh object depends on how the
   * Provider is bound.
   */
  private final Provider<PtzToolViewModel> mPtzToolViewModelProvider;

  private final Provider<StreamTypeViewModel> mStreamTypeViewModelProvider;

  private final Provider<FishEyeViewModel> mFishEyeViewModelProvider;

  private final Provider<TalkViewModel> mTalkViewModelProvider;

  private final Provider<LiveViewModel> mLiveViewModelProvider;

  private final Provider<FaceIntelligenceViewModel> faceIntelligenceViewModelProvider;

  public LiveFragment_MembersInjector(
      Provider<PtzToolViewModel> mPtzToolViewModelProvider,
      Provider<StreamTypeViewModel> mStreamTypeViewModelProvider,
      Provider<FishEyeViewModel> mFishEyeViewModelProvider,
      Provider<TalkViewModel> mTalkViewModelProvider,
      Provider<LiveViewModel> mLiveViewModelProvider,
      Provider<FaceIntelligenceViewModel> faceIntelligenceViewModelProvider) {
    this.mPtzToolViewModelProvider = mPtzToolViewModelProvider;
    this.mStreamTypeViewModelProvider = mStreamTypeViewModelProvider;
    this.mFishEyeViewModelProvider = mFishEyeViewModelProvider;
    this.mTalkViewModelProvider = mTalkViewModelProvider;
    this.mLiveViewModelProvider = mLiveViewModelProvider;
    this.faceIntelligenceViewModelProvider = faceIntelligenceViewModelProvider;
  }

  public static MembersInjector<LiveFragment> create(
      Provider<PtzToolViewModel> mPtzToolViewModelProvider,
      Provider<StreamTypeViewModel> mStreamTypeViewModelProvider,
      Provider<FishEyeViewModel> mFishEyeViewModelProvider,
      Provider<TalkViewModel> mTalkViewModelProvider,
      Provider<LiveViewModel> mLiveViewModelProvider,
      Provider<FaceIntelligenceViewModel> faceIntelligenceViewModelProvider) {
    return new LiveFragment_MembersInjector(
        mPtzToolViewModelProvider,
        mStreamTypeViewModelProvider,
        mFishEyeViewModelProvider,
        mTalkViewModelProvider,
        mLiveViewModelProvider,
        faceIntelligenceViewModelProvider);
  }

  /**
   * Each field receives whatever its Provider's get() returns, with no null check, so a Provider
   * returning null leaves that fragment field null.
   */
  @Override
  public void injectMembers(LiveFragment instance) {
    injectMPtzToolViewModel(instance, mPtzToolViewModelProvider.get());
    injectMStreamTypeViewModel(instance, mStreamTypeViewModelProvider.get());
    injectMFishEyeViewModel(instance, mFishEyeViewModelProvider.get());
    injectMTalkViewModel(instance, mTalkViewModelProvider.get());
    injectMLiveViewModel(instance, mLiveViewModelProvider.get());
    injectFaceIntelligenceViewModel(instance, faceIntelligenceViewModelProvider.get());
  }

  /**
   * These static setters write the fragment fields directly, so those fields must stay non-private
   * and visible within this package.
   */
  public static void injectMPtzToolViewModel(LiveFragment instance,
      PtzToolViewModel mPtzToolViewModel) {
    instance.mPtzToolViewModel = mPtzToolViewModel;
  }

  public static void injectMStreamTypeViewModel(LiveFragment instance,
      StreamTypeViewModel mStreamTypeViewModel) {
    instance.mStreamTypeViewModel = mStreamTypeViewModel;
  }

  public static void injectMFishEyeViewModel(LiveFragment instance,
      FishEyeViewModel mFishEyeViewModel) {
    instance.mFishEyeViewModel = mFishEyeViewModel;
  }

  public static void injectMTalkViewModel(LiveFragment instance, TalkViewModel mTalkViewModel) {
    instance.mTalkViewModel = mTalkViewModel;
  }

  public static void injectMLiveViewModel(LiveFragment instance, LiveViewModel mLiveViewModel) {
    instance.mLiveViewModel = mLiveViewModel;
  }

  public static void injectFaceIntelligenceViewModel(LiveFragment instance,
      FaceIntelligenceViewModel faceIntelligenceViewModel) {
    instance.faceIntelligenceViewModel = faceIntelligenceViewModel;
  }
}
