/*
 * Request bean with setters only: msgType, plus a data block holding MsgId, Count, a long Group
 * and the list of faces.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * Request AI_changeFacesGroup.
 */
public class AIChangeFacesGroup {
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
        private int Count;
        private long Group;
        private List<FaceInfoBean> FaceInfo;

        public void setMsgId(String MsgId) {
            this.MsgId = MsgId;
        }

        /**
         * Count is not derived from FaceInfo, so callers set both.
         */
        public void setCount(int Count) {
            this.Count = Count;
        }

        public void setGroup(long Group) {
            this.Group = Group;
        }

        public void setFaceInfo(List<FaceInfoBean> FaceInfo) {
            this.FaceInfo = FaceInfo;
        }
    }
}
