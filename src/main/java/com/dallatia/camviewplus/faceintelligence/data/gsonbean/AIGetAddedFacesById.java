/*
 * Request for AI_getAddedFacesById: msgType names the message, and data carries the message id,
 * the ids of the registered faces to fetch and three integer flags for what the reply should
 * include. It has setters only, so a caller fills it and hands it on to be serialized; the reply
 * is read as AIGetAddedFacesCallback.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * Request AI_getAddedFacesById.
 */
public class AIGetAddedFacesById {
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
        /**
         * These ids are Long, while FaceInfoBean holds its Id as a String.
         */
        private List<Long> FacesId;
        private int SimpleInfo;
        private int WithImage;
        private int WithFeature;

        public void setMsgId(String MsgId) {
            this.MsgId = MsgId;
        }

        public void setFacesId(List<Long> FacesId) {
            this.FacesId = FacesId;
        }

        public void setSimpleInfo(int SimpleInfo) {
            this.SimpleInfo = SimpleInfo;
        }

        public void setWithImage(int WithImage) {
            this.WithImage = WithImage;
        }

        public void setWithFeature(int WithFeature) {
            this.WithFeature = WithFeature;
        }
    }
}
