/*
 * Two listener interfaces for the face-parameter session: StatusCallback carries a status string
 * and DataCallback has one method per kind of device reply. FaceSearchSnapedFacesActivity
 * implements DataCallback, registers with FaceIntelligenceUtil in onResume and clears itself in
 * onStop. It chains replies: a search reply's count drives a follow-up fetch, and that fetch's
 * reply arrives as a parsed bean.
 */
package com.dallatia.camviewplus.faceintelligence.facecallback;

import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIAddCompareFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetAddedFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetGroupConfigCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetSnapedFacesCallback;

import java.util.List;

/**
 * Listeners of FaceIntelligenceUtil: the session status and the device's replies by msgType.
 */
public interface HumanFaceParamCallback {

    /**
     * Receives the session's status as a raw string; no status values are defined here.
     */
    interface StatusCallback {
        void human_face_param_status_callback(String status);
    }

    /**
     * Every method has an empty default, so a screen overrides only the replies it waits for.
     */
    interface DataCallback {
        /**
         * Search replies carry only the message id, a result code and a count; the matches
         * themselves come in a later get reply, which the caller sizes with that count.
         */
        default void aiSearchSnapedFacesCallback(String msgId, int result, int count) {}

        default void aiGetSnapedFacesCallback(AIGetSnapedFacesCallback callback) {}

        default void aiGetSnapedFacesByIdCallback(AIGetSnapedFacesCallback callback) {}

        default void aiSearchAddedFacesCallback(String msgId, int result, int count) {}

        default void aiGetAddedFacesCallback(AIGetAddedFacesCallback callback) {}

        default void aiGetAddedFacesByIdCallback(AIGetAddedFacesCallback callback) {}

        default void aiAddCompareFacesCallback(AIAddCompareFacesCallback callback) {}

        default void aiGetGroupConfigCallback(AIGetGroupConfigCallback callback) {}

        default void aiModifyGroupCallback(String msgId, List<Integer> result) {}

        /**
         * Batch face edits report how many were handled, plus a result list and an id list.
         */
        default void aiAddFacesCallback(String msgId, int count, List<Integer> result, List<String> ids) {}

        default void aiModifyFacesCallback(String msgId, int count, List<Integer> result, List<String> ids) {}

        default void aiDeleteFacesCallback(String msgId, int count, List<Integer> result, List<String> ids) {}

        default void aiChangeFacesGroupCallback(String msgId, int count, List<Integer> result, List<String> ids) {}

        /**
         * Group creation and deletion hand over the reply JSON unparsed.
         */
        default void aiAddGroupCallback(String json) {}

        default void aiDeleteGroupCallback(String json) {}
    }
}
