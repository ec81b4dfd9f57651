/*
 * Reply listing registered faces, read through getters only: data holds the MsgId and a list of
 * FaceInfoBean entries, and either can be null when the reply lacks them, so readers check both.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * Reply to AI_getAddedFaces and AI_getAddedFacesById: registered faces.
 */
public class AIGetAddedFacesCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String MsgId;
        private List<FaceInfoBean> FaceInfo;

        public String getMsgId() {
            return MsgId;
        }

        public List<FaceInfoBean> getFaceInfo() {
            return FaceInfo;
        }
    }
}
