/*
 * Holds the string keys that screens and preference code share when they put and read values, so
 * the writer and the reader of a value both use one constant instead of repeating a literal.
 * Fields in an interface are implicitly public, static and final, and because they are
 * compile-time constants the compiler copies them into each caller. At runtime only the value
 * counts: renaming a constant changes nothing stored, while changing a value makes anything saved
 * under the old string unreachable.
 */
package com.dallatia.camviewplus.utils;

public interface RSKeys {

    String FROM_ALARM="fromAlramInto";
    String FIRST_ENTER_LIVE = "firstEnterLive";
    String FROM_INTENT_LIVE = "fromIntentLive";
    String FROM_SERVER_LIST = "fromServerListInto";
    String ALARM_INFO="RSAlarmInfo";
    String ALARM_TIME="AlarmTime";
    String ALARM_TYPE="AlarmType";
    String DEVICE_PRIMARYKEY="primaryKey";
    String SERVER_LIST_INFO="ServerListInfo";
    String TYPE_MODIFY = "Modify";
    String TYPE_INIT = "Init";
    String INIT_DEVICE="Device";
    String CHANNEL_INFOS_PLAYBACK="channelNosPlayback";
    String INDEX_PLAYBACK_INFO="indexPlaybackInfo";
    String CTIME_PLAYBACK_INFO="ctimePlaybackInfo";
    String STREAMTYPE_PLAYBACK_INFO="streamTypePlaybackInfo";
    String RECORDTYPE_PLAYBACK_INFO="recordTypePlaybackInfo";
    String RSErrorCode="RSErrorCode";
    String CURRENT_PAGE_PLAYBACK="currentPagePlayback";
    String SPLIT_MODE_PLAYBACK="splitModePlayback";
    String CURRENT_INDEX_PLAYBACK="currentIndexPlayback";
    String PREVIOUS_SHOWVIEW_PLAYBACK="previousShowView";
    String CURRENT_INDEX="currentIndex";
    String PREVIOUS_SHOWVIEW="previousShowView";
    String CHANNEL_NOS="channelNos";
    /**
     * Has the same value as SharePreferenceUtil.SPLIT_MODE_KEY, so the two constants address one
     * entry whenever they are used against the same store.
     */
    String SPLIT_MODE="splitMode";
    String CHANNEL_KEY_PLAYBACK_INFO="channelKeyPlayBackInfo";
    String AI_GROUPBEAN="GroupBean";
    String CURRENT_PAGE="currentPage";
    String PLAY_CHANNELS="playChannels";
    String PLAY_MODEL="playModel";
    /**
     * A key may contain spaces and is compared as the whole exact string, so "Group id" and "Group
     * id list" are two unrelated keys.
     */
    String AI_GROUPIDS ="Group id list";
    String AI_GROUPID="Group id";
    String AI_JSONKEY="jsonKey";
    String AI_FACEINFO="faceInfo";
    String AI_FACEINFO_LIST="faceInfos";
    String AI_IMAGEPATH="imagePath";
    String AI_POSITION="position";
    String TIMEBAR_INFOLIST="timeBarVideoHourOfDayInfoList";
    String TIMEBAR_PLAYTIME="timeBarPlayTime";
    String REQUEST_CODE = "requestCode";
    String RESULT_CODE = "resultCode";
    String TYPE_GOOGLE_PAIR_STATUS = "GooglePairStatus";
    String TYPE_GO_BACK = "GoBack";
    String TYPE_RENAME_ALIAS = "Rename";
    String TYPE_SET_ALIAS = "SetAlias";
    String TYPE_GOOGLE_HOME = "GoogleHome";
    String TYPE_GOOGLE_ASSISTA = "GoogleAssista";
    String TYPE_PAIR_GOOGLE = "PairGoogle";
    String ALARM_FACEALARMBEAN="FaceAlarmBean";
    String TOAST_MSG="message";
    String RS_TITLE = "mTitle";

    /**
     * The values from here down are matched exactly, case included, so a constant's value and a
     * lowercase or reworded variant of it would name two separate entries.
     */
    String KEY_AGREE_PRIVACY = "agreePrivacy";
    String KEY_SCORE_VERSION_CODE = "SCORE_VERSION_CODE";
    String KEY_EVALUATE_VERSION_CODE = "evaluateVersionCode";
    String KEY_CONFIG_LOCK_SCREEN = "configLockScreen";
    String KEY_CONFIG_VIDEO_SIZE = "configVideoAspectRatio";
    String KEY_CONFIG_STREAM_TYPE = "configMaxSizeStreamType";
    String KEY_INSTALL_DATE = "installDate";
    String KEY_FIRST_INSTALL = "firstInstallApp";
    String KEY_CURRENT_VERSION_CODE = "currentInstallVersionCode";
    String KEY_ENABLE_BUGLY = "enableBugly";
    String KEY_LOG_FILE_NAME = "logFileName";

    String TAG_LOCAL_CONFIG_TYPE ="localConfigType";

}
