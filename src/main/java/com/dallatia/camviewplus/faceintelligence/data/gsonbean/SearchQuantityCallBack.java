/*
 * Reply giving the outcome of a search: Result is an integer code and Count the number of matches.
 * In FaceListActivity the count from a search callback is what gets passed on in the
 * AI_getAddedFaces request that follows.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * Reply to AI_searchSnapedFaces and AI_searchAddedFaces: how many entries the search found.
 */
public class SearchQuantityCallBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String MsgId;
        private int Result;
        private int Count;

        public String getMsgId() {
            return MsgId;
        }

        public int getResult() {
            return Result;
        }

        public int getCount() {
            return Count;
        }
    }
}
