package com.dallatia.camviewplus.utils.configapp;

/**
 * Holds the per-brand settings of the app. Subclasses must supply a privacy policy address and an
 * old database path, and override the other defaults only where their brand differs.
 */
public abstract class AppProduct {

    //隐私政策
    public abstract String getPrivacyPolicyUrl();

    //反馈邮件地址
    public String[] getFeedbackEmail() {
        // Returns a new array on each call, so a caller changing it does not alter the next
        // result.
        return new String[]{"support@vendor.example"};
    }

    //老的数据库路径
    public abstract String getOldDbPath();

    //皮肤
    public String getSkin() {
        return "normal";
    }

    //是否使用专用的配网方式
    public boolean isUseTalranex() {
        return false;
    }

    //是否开启投屏
    public boolean isEnableCast() {
        return true;
    }

    //是否开启服务器中继
    public boolean isEnableRelayMode() {
        return true;
    }

    //密码长度是否限制
    public boolean isLimitPwdLength() {
        return false;
    }

    //是否开启收藏夹分组
    public boolean isUseFavoriteGroup() {
        return true;
    }

    //是否开启回放缩略图
    public boolean isUsePlaybackThumbnail() {
        return true;
    }

    //是否开启回放PIR
    public boolean isUsePlaybackPir() {
        return true;
    }

    //是否支持推送
    public boolean isSuportRSPush() {
        return false;
    }


    //全屏窗口下默认的码流类型
    public int getDefaultStreamTypeInFullWindow() {
        // Subclasses may override this; SmeyeProduct returns 0 instead of the default 2.
        return 2;
    }
}
