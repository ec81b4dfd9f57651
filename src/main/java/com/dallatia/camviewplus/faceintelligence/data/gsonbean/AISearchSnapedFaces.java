/*
 * Request for AI_searchSnapedFaces, filled through setters: data holds the span as StartTime and
 * EndTime strings, the Chn list, a Similarity value, WithRecord and Engine, a Count, FaceInfo
 * entries and AlarmGroup ids. Its reply is a SearchQuantityCallBack, which reports a Result code
 * and how many entries matched rather than the entries themselves.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * Request AI_searchSnapedFaces.
 */
public class AISearchSnapedFaces {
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
        private String StartTime;
        private String EndTime;
        private List<Integer> Chn;
        private int Similarity;
        private int WithRecord;
        private int Engine;
        /**
         * Set by the caller here; the Count in SearchQuantityCallBack is the device's number of
         * matches, a separate value.
         */
        private int Count;
        private List<FaceInfoBean> FaceInfo;
        /**
         * Long ids, the same type as GroupBean.getId(), while Chn takes Integers.
         */
        private List<Long> AlarmGroup;

        public void setMsgId(String MsgId) {
            this.MsgId = MsgId;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public void setChn(List<Integer> Chn) {
            this.Chn = Chn;
        }

        public void setSimilarity(int Similarity) {
            this.Similarity = Similarity;
        }

        public void setWithRecord(int WithRecord) {
            this.WithRecord = WithRecord;
        }

        public void setEngine(int Engine) {
            this.Engine = Engine;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public void setFaceInfo(List<FaceInfoBean> FaceInfo) {
            this.FaceInfo = FaceInfo;
        }

        public void setAlarmGroup(List<Long> AlarmGroup) {
            this.AlarmGroup = AlarmGroup;
        }
    }
}
