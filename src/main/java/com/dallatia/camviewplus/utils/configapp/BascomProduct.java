/*
 * Configures the most restricted branded build shown: casting, favorite groups, playback
 * thumbnails and playback PIR are turned off, password length is limited, the skin is "blue", and
 * the old database path is "bascom".
 */
package com.dallatia.camviewplus.utils.configapp;

public class BascomProduct extends AppProduct {

    /**
     * 隐私政策
     */
    @Override
    public String getPrivacyPolicyUrl() {
        return "https://www.bravo.example/legal.html";
    }

    /**
     * 老的数据库文件地址
     */
    @Override
    public String getOldDbPath() {
        return "bascom";
    }

    /**
     * 邮箱地址
     */
    @Override
    public String[] getFeedbackEmail() {
        return new String[]{"support@bravo.example"};
    }

    /**
     * 是否开启投屏
     */
    @Override
    public boolean isEnableCast() {
        return false;
    }

    /**
     * 是否限制密码长度
     */
    @Override
    public boolean isLimitPwdLength() {
        return true;
    }

    /**
     * 是否使用收藏夹的分组
     */
    @Override
    public boolean isUseFavoriteGroup() {
        return false;
    }

    /**
     * 是否使用回放缩略图
     */
    @Override
    public boolean isUsePlaybackThumbnail() {
        return false;
    }

    /**
     * 是否使用回放PIR
     */
    @Override
    public boolean isUsePlaybackPir() {
        return false;
    }

    @Override
    public String getSkin() {
        return "blue";
    }
}
