/*
 * Request for AI_getSnapedFacesById, filled through setters: data names the Engine, the UUIds of
 * the snapped faces wanted, and integer flags for whether face, body and background images and
 * features come back. The reply is read with AIGetSnapedFacesCallback, whose entries carry the
 * same UUId values.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * Request AI_getSnapedFacesById.
 */
public class AIGetSnapedFacesById {
    private String msgType;
    private DataBean data;

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String MsgId;
        private int Engine;
        /**
         * Integer ids that match SnapedFaceBean.getUUId(), unlike the Long ids used for registered
         * faces.
         */
        private List<Integer> UUIds;
        private int WithFaceImage;
        private int WithBodyImage;
        private int WithBackgroud;
        private int WithFeature;

        public void setMsgId(String MsgId) {
            this.MsgId = MsgId;
        }

        public void setEngine(int Engine) {
            this.Engine = Engine;
        }

        public void setUUIds(List<Integer> UUIds) {
            this.UUIds = UUIds;
        }

        public void setWithFaceImage(int WithFaceImage) {
            this.WithFaceImage = WithFaceImage;
        }

        public void setWithBodyImage(int WithBodyImage) {
            this.WithBodyImage = WithBodyImage;
        }

        public void setWithBackgroud(int WithBackgroud) {
            this.WithBackgroud = WithBackgroud;
        }

        public void setWithFeature(int WithFeature) {
            this.WithFeature = WithFeature;
        }
    }
}
