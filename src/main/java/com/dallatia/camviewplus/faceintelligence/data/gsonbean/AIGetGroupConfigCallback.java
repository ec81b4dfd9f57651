/*
 * Reply holding the face groups as GroupBean entries with its MsgId; getData() or getGroup() is
 * null when the reply lacks them, which is why every reader checks both before use.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * Reply to AI_getGroupConfig: the face groups.
 */
public class AIGetGroupConfigCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String MsgId;
        private List<GroupBean> Group;

        public String getMsgId() {
            return MsgId;
        }

        public List<GroupBean> getGroup() {
            return Group;
        }
    }
}
