/*
 * Request bean with setters only: msgType at the top, and the message fields in a nested data
 * block whose fields carry capitalized names such as MsgId and FaceInfo.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * Request AI_addFaces / AI_modifyFaces.
 */
public class AIAddFace {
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
         * Count is set apart from FaceInfo, and nothing here keeps the two equal.
         */
        private int Count;
        /**
         * WithImage and WithFeature are plain ints; nothing here limits their values.
         */
        private int WithImage;
        private int WithFeature;
        private List<FaceInfoBean> FaceInfo;

        public void setMsgId(String MsgId) {
            this.MsgId = MsgId;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public void setWithImage(int WithImage) {
            this.WithImage = WithImage;
        }

        public void setWithFeature(int WithFeature) {
            this.WithFeature = WithFeature;
        }

        public void setFaceInfo(List<FaceInfoBean> FaceInfo) {
            this.FaceInfo = FaceInfo;
        }
    }
}
