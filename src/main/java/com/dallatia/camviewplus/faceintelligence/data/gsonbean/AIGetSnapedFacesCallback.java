/*
 * Reply listing snapped faces: data holds the MsgId and SnapedFaces, and each entry gives its
 * UUId, its Chn, its SnapTime as a string and a Similarity score. Only getters exist, so values
 * come from parsing the reply, and list fields stay null when absent.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * Reply to AI_getSnapedFaces and AI_getSnapedFacesById: snapped faces.
 */
public class AIGetSnapedFacesCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String MsgId;
        private List<SnapedFaceBean> SnapedFaces;

        public String getMsgId() {
            return MsgId;
        }

        public List<SnapedFaceBean> getSnapedFaces() {
            return SnapedFaces;
        }
    }

    public static class SnapedFaceBean {
        private int UUId;
        private int Chn;
        private String SnapTime;
        private int Similarity;

        public int getUUId() {
            return UUId;
        }

        public int getChn() {
            return Chn;
        }

        public String getSnapTime() {
            return SnapTime;
        }

        public int getSimilarity() {
            return Similarity;
        }
    }
}
