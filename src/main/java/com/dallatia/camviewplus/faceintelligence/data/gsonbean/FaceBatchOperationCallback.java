/*
 * Reply to batch operations: Result holds one AI_OPT_RESULT_TYPE value per entry, Id the face ids
 * as strings, and Count a number of entries. FaceInfoModifyViewModel counts a save as done only
 * when every Result equals AORT_SUCCESS, and after an add it takes the first Id as the new face's
 * id.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * Reply to the batch operations (add, modify, delete, change group of faces; modify groups): one
 * AI_OPT_RESULT_TYPE per entry and the face ids.
 */
public class FaceBatchOperationCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String MsgId;
        private int Count;
        private List<Integer> Result;
        private List<String> Id;

        public String getMsgId() {
            return MsgId;
        }

        public int getCount() {
            return Count;
        }

        public List<Integer> getResult() {
            return Result;
        }

        public List<String> getId() {
            return Id;
        }
    }
}
