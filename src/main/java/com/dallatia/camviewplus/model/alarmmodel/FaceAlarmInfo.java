/*
 * Four optional strings with no checks. AlarmInfoRepostiory stores them in group_id, group_name,
 * face_id and face_name. On read it rebuilds this object only when the group id or group name is
 * non-null, so an instance with only the face id or face name set comes back as null.
 */
package com.dallatia.camviewplus.model.alarmmodel;

import java.io.Serializable;

/**
 * The face group and face a face alarm names.
 */
public class FaceAlarmInfo implements Serializable {
    private String groupId;
    private String groupName;
    private String faceId;
    private String faceName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
