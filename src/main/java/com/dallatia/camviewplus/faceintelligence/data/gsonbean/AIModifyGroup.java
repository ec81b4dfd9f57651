/*
 * Request carrying a list of GroupBean entries under a MsgId; msgType is set by the caller, so the
 * same shape serves any group message that takes a group list. Replies to group changes are read
 * as FaceBatchOperationCallback.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * Request AI_modifyGroup (or another group message named by the caller).
 */
public class AIModifyGroup {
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
        private List<GroupBean> Group;

        public void setMsgId(String MsgId) {
            this.MsgId = MsgId;
        }

        public void setGroup(List<GroupBean> Group) {
            this.Group = Group;
        }
    }
}
