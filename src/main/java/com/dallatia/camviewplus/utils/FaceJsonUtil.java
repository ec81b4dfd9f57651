/*
 * Static builders that return request JSON strings, each with a top-level "msgType" and a "data"
 * object whose keys start with a capital letter, such as MsgId. This is the same envelope
 * FaceIntelligenceUtil reads replies from. Some builders assemble the object by hand with org.json
 * and declare JSONException. Others fill the gsonbean classes and serialize them with a new Gson,
 * so their key names come from those bean classes. No builder checks ranges or consistency between
 * its arguments; values are written as given.
 */
package com.dallatia.camviewplus.utils;

import com.google.gson.Gson;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIAddFace;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIChangeFacesGroup;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetAddedFacesById;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetSnapedFacesById;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIModifyGroup;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AISearchSnapedFaces;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.FaceInfoBean;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.GroupBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceJsonUtil {
    /**
     * Only static builders are offered, so instances are blocked.
     */
    private FaceJsonUtil() {
    }

    /**
     * 搜索所有已添加的人脸注册库
     * {"data":{"MsgId":"message id"，"FaceInfo":[{}]}，"msgType":"AI_searchAddedFaces"}
     */
    public static String aiSearchAddedFacesAll(String msgId) throws JSONException {
        // Yields "FaceInfo":[{}], a one-element array holding an empty object; it differs from
        // aiSearchAddedFaces only in having no GrpId.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray FaceInfo = new JSONArray();
        JSONObject faceInfoItem = new JSONObject();
        FaceInfo.put(faceInfoItem);
        data.put("MsgId", msgId);
        data.put("FaceInfo", FaceInfo);
        jsonObject.put("msgType", "AI_searchAddedFaces");
        jsonObject.put("data", data);
        return jsonObject.toString();
    }

    /**
     * 搜索指定组ID的已添加的人脸注册库
     * {"data":{"MsgId":"message id"，"FaceInfo":[{"GrpId":1}]}，"msgType":"AI_searchAddedFaces"}
     */
    public static String aiSearchAddedFaces(String msgId, long group) throws JSONException {
        // The group is written as a numeric GrpId inside the single FaceInfo element.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray FaceInfo = new JSONArray();
        JSONObject faceInfoItem = new JSONObject();
        faceInfoItem.put("GrpId", group);
        FaceInfo.put(faceInfoItem);
        data.put("MsgId", msgId);
        data.put("FaceInfo", FaceInfo);
        jsonObject.put("msgType", "AI_searchAddedFaces");
        jsonObject.put("data", data);
        return jsonObject.toString();
    }

    /**
     * 获取已添加的人脸注册库
     * {"data":{"Count":0,"MsgId":"message id","SimpleInfo":1,"StartIndex":0,"WithImage":0,"WithFeature":0},"msgType":"AI_getAddedFaces"}
     */
    public static String aiGetAddedFaces(String msgId, int startIndex, int count, int simpleInfo, int withImage, int withFeature) throws JSONException {
        // All six values are copied verbatim into data; paging values such as StartIndex and Count
        // are not checked against each other.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("MsgId", msgId);
        data.put("StartIndex", startIndex);
        data.put("Count", count);
        data.put("SimpleInfo", simpleInfo);

        data.put("WithImage", withImage);
        data.put("WithFeature", withFeature);
        jsonObject.put("msgType", "AI_getAddedFaces");
        jsonObject.put("data", data);
        return jsonObject.toString();
    }

    /**
     * 获取多组信息
     * {"data":{"DefaultVal":0,"MsgId":"message id","SimpleInfo":1,"TypeFlags":49,"WithInternal":0},"msgType":"AI_getGroupConfig"}
     */
    public static String aiGetGroupConfig(String msgId, int typeFlags, int defaultVal, int withinternal, int simpleInfo) throws JSONException {
        // TypeFlags and the other flags are written as plain integers exactly as passed.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("MsgId", msgId);
        data.put("TypeFlags", typeFlags);
        data.put("DefaultVal", defaultVal);
        data.put("WithInternal", withinternal);
        data.put("SimpleInfo", simpleInfo);

        jsonObject.put("msgType", "AI_getGroupConfig");
        jsonObject.put("data", data);
        return jsonObject.toString();
    }


    /**
     * 获取注册库人脸信息
     * {"msgType":"AI_getAddedFacesById","data":{"MsgId":"message ID","FacesId":[1,2,3,4],"SimpleInfo":1,"WithImage":0,"WithFeature":0}}
     *
     * @param facesId 数组
     */
    public static String aiGetAddedFacesById(String msgId, List<Long> facesId, int simpleInfo, int withImage, int withFeature) throws JSONException {
        // Gson leaves out null fields by default, so a null facesId produces no FacesId key rather
        // than an empty array.
        AIGetAddedFacesById addedFacesById = new AIGetAddedFacesById();
        AIGetAddedFacesById.DataBean dataBean = new AIGetAddedFacesById.DataBean();
        dataBean.setMsgId(msgId);
        dataBean.setFacesId(facesId);
        dataBean.setSimpleInfo(simpleInfo);
        dataBean.setWithImage(withImage);
        dataBean.setWithFeature(withFeature);
        addedFacesById.setData(dataBean);
        addedFacesById.setMsgType("AI_getAddedFacesById");
        return new Gson().toJson(addedFacesById);
    }

    /**
     * 搜索抓拍的人脸
     * {"msgType":"AI_searchSnapedFaces","data":{"MsgId":"message ID","StartTime":"yyyy-MM-dd HH:mm:ss","EndTime":"yyyy-MM-dd HH:mm:ss","Chn":[0,1,2],"Similarity":10,"WithRecord":1,"Engine":1,"Count":0,"AlarmGroup":[]}}
     *
     */
    public static String aiSearchSnapedFaces(String msgId, String startTime, String endTime, List<Integer> chn, List<Long> alarm_group, int similarity, int withRecord, int engine, int count, List<FaceInfoBean> faceInfoBeans) throws JSONException {
        // The start and end times are strings the caller must already format;
        // FaceIntelligenceUtil.getDateFormat gives the same "yyyy-MM-dd HH:mm:ss" pattern shown
        // above. Null lists, for example faceInfoBeans or alarm_group, are left out of the output
        // by Gson's default null handling.
        AISearchSnapedFaces aiSearchSnapedFaces = new AISearchSnapedFaces();
        AISearchSnapedFaces.DataBean dataBean = new AISearchSnapedFaces.DataBean();
        dataBean.setMsgId(msgId);
        dataBean.setStartTime(startTime);
        dataBean.setEndTime(endTime);
        dataBean.setChn(chn);
        dataBean.setSimilarity(similarity);
        dataBean.setWithRecord(withRecord);
        dataBean.setEngine(engine);
        dataBean.setCount(count);
        dataBean.setFaceInfo(faceInfoBeans);
        dataBean.setAlarmGroup(alarm_group);

        aiSearchSnapedFaces.setData(dataBean);
        aiSearchSnapedFaces.setMsgType("AI_searchSnapedFaces");
        return new Gson().toJson(aiSearchSnapedFaces);
    }


    /**
     * 添加注册库人脸
     * {"data":{"Count":1,"MsgId":"message id","WithFeature":0,"WithImage":0,"FaceInfo":[{}]},"msgType":"AI_addFaces"}
     * {"data":{"Count":1,"MsgId":"message id","WithFeature":0,"WithImage":0,"FaceInfo":[{}]},"msgType":"AI_modifyFaces"}
     */
    public static String aiAddFaces(String msgType, String msgId, int count, int withImage, int withFeature, List<FaceInfoBean> faceInfo) {
        // msgType comes from the caller, so one builder serves both AI_addFaces and
        // AI_modifyFaces; the reply dispatcher has a case for each. Count is taken as given, not
        // from faceInfo.size().
        AIAddFace aiAddFace = new AIAddFace();
        AIAddFace.DataBean dataBean = new AIAddFace.DataBean();
        dataBean.setMsgId(msgId);
        dataBean.setCount(count);
        dataBean.setWithImage(withImage);
        dataBean.setWithFeature(withFeature);
        dataBean.setFaceInfo(faceInfo);


        aiAddFace.setData(dataBean);
        aiAddFace.setMsgType(msgType);
        return new Gson().toJson(aiAddFace);
    }

    /**
     * 获取抓拍人脸
     * {"data":{"Engine":1,"MatchedFaces":0,"MsgId":"message id","SimpleInfo":1,"StartIndex":0,"WithBackgroud":0,"WithBodyImage":0,"WithFaceImage":1,"WithFeature":0,"Count":0},"msgType":"AI_getSnapedFaces"}
     */
    public static String aiGetSnapedFaces(String msg_id, int engine, int matched_faces, int start_index, int count, int simple_info, int with_face_image, int with_body_image, int with_backgroud, int with_feature) throws JSONException {
            // Ten fields are written as passed, with the keys spelled exactly as they appear here.
            JSONObject jsonObject = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("MsgId", msg_id);
            data.put("Engine", engine);
            data.put("MatchedFaces", matched_faces);
            data.put("StartIndex", start_index);
            data.put("Count", count);
            data.put("SimpleInfo", simple_info);

            data.put("WithFaceImage",with_face_image);
            data.put("WithBodyImage",with_body_image);
            data.put("WithBackgroud",with_backgroud);
            data.put("WithFeature",with_feature);

            jsonObject.put("msgType", "AI_getSnapedFaces");
            jsonObject.put("data", data);
            return jsonObject.toString();
    }

    /**
     * 根据UUId 获取抓拍人脸
     * {"msgType":"AI_getSnapedFacesById","data":{"MsgId":"message ID","Engine":1,"UUIds":[1,2,3,4],"WithFaceImage":0,"WithBodyImage":0,"WithBackgroud":0,"WithFeature":0}}
     *
     */
    public static String aiGetSnapedFacesByUUId(String msg_id, int engine, List<Integer> uuids,int with_face_image,int with_body_image,int with_backgroud,int with_feature) throws JSONException {
        // The UUIds list is List<Integer>, unlike the List<Long> used for FacesId in
        // aiGetAddedFacesById.
        AIGetSnapedFacesById aiGetSnapedFacesById = new AIGetSnapedFacesById();
        AIGetSnapedFacesById.DataBean dataBean = new AIGetSnapedFacesById.DataBean();
        dataBean.setMsgId(msg_id);
        dataBean.setEngine(engine);
        dataBean.setUUIds(uuids);

        dataBean.setWithFaceImage(with_face_image);
        dataBean.setWithBodyImage(with_body_image);
        dataBean.setWithBackgroud(with_backgroud);
        dataBean.setWithFeature(with_feature);

        aiGetSnapedFacesById.setData(dataBean);
        aiGetSnapedFacesById.setMsgType("AI_getSnapedFacesById");
        return new Gson().toJson(aiGetSnapedFacesById);
    }

    /**
     * 添加组数据
     *  {
     *   "msgType":"AI_modifyGroup"，
     *   "data":{
     *       "MsgId":"message id"
     *       "Group": [{ "Id":1, "Name":"vip", "Repo": 0x01,"ArmingMode":0,"Deployed":1 },
     *       { "Id":2, "Name":"allowed","Repo": 0x01,"ArmingMode":0,"Deployed":1 }
     *      ]
     *   }
     * }
     *
     */
    public static String aiModifyGroup(String msg_type, String msg_id, List<GroupBean> groupBeans){
        // The message type is supplied by the caller, as in aiAddFaces; the dispatcher parses
        // AI_modifyGroup replies into an id and a result list.
        AIModifyGroup aiModifyGroup = new AIModifyGroup();
        AIModifyGroup.DataBean dataBean = new AIModifyGroup.DataBean();
        dataBean.setMsgId(msg_id);
        dataBean.setGroup(groupBeans);

        aiModifyGroup.setData(dataBean);
        aiModifyGroup.setMsgType(msg_type);
        return new Gson().toJson(aiModifyGroup);
    }

    /**
     * 删除注册库人脸
     * {"data":{"Count":1,"MsgId":"message id","FaceInfo":[{"Id":"00031"}]},"msgType":"AI_deleteFaces"}
     */
    public static String aiDeleteFaces(String msg_id,int count, List<FaceInfoBean> faceInfoBeans) throws JSONException {
        // faceInfoBeans must not be null, since the loop dereferences it. Only each bean's Id is
        // copied, and null beans are skipped. Count is written as passed, not counted, so three
        // beans with one null give two FaceInfo items alongside whatever Count the caller chose.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();

        JSONArray FaceInfo = new JSONArray();
        JSONObject faceInfoItem = new JSONObject();
        for (FaceInfoBean bean:faceInfoBeans){
            if (bean == null)continue;
            // A fresh object per bean keeps array elements distinct; reusing one object would put
            // the same entry in the array repeatedly.
            faceInfoItem = new JSONObject();
            String id = bean.getId();
            faceInfoItem.put("Id",id);
            FaceInfo.put(faceInfoItem);
        }


        data.put("MsgId",msg_id);

        data.put("Count",count);

        data.put("FaceInfo", FaceInfo);

        jsonObject.put("msgType","AI_deleteFaces");
        jsonObject.put("data", data);
        return jsonObject.toString();
    }

    /**
     * 更改注册库人脸
     * {"data":{"Count":1,"MsgId":"message id","FaceInfo":[{}],"Group":1},"msgType":"AI_changeFacesGroup"}
     *
     */
    public static String aiChangeFacesGroup(String msg_id,int count,long group, List<FaceInfoBean> faceInfoBeans){
        // The target group is a long, serialized by Gson together with the FaceInfo list; as
        // elsewhere, Count is not derived from the list.
        AIChangeFacesGroup changeFacesGroup = new AIChangeFacesGroup();
        AIChangeFacesGroup.DataBean dataBean = new AIChangeFacesGroup.DataBean();

        dataBean.setMsgId(msg_id);
        dataBean.setCount(count);
        dataBean.setGroup(group);
        dataBean.setFaceInfo(faceInfoBeans);


        changeFacesGroup.setData(dataBean);
        changeFacesGroup.setMsgType("AI_changeFacesGroup");
        return new Gson().toJson(changeFacesGroup);
    }
}
