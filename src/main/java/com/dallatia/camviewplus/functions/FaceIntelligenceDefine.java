/*
 * Collects the constants used by the face intelligence features: named action events, request
 * message names, and integer-coded enums for image types, detection policies, detection targets
 * and operation results. Each coded enum keeps its code in a field that getValue returns, so
 * callers pass that code rather than the name or ordinal. MsgType and MsgId hold the same fifteen
 * names with the same strings, so either class yields the same value for a given name.
 */
package com.dallatia.camviewplus.functions;

public class FaceIntelligenceDefine {

    /**
     * Each event carries an upper-case string, returned by getValue, whose spelling differs from
     * the constant's name, so name() and getValue() are not interchangeable.
     */
    public enum ActionEventType {
        StartVideoViewerRender("START_VIDEOVIEWER_RENDER"),                        //开始显示直播流
        StopVideoViewerRender("STOP_VIDEOVIEWER_RENDER"),                                //停止显示直播流
        handle_msg_playback_stream_status("HANDLE_MSG_PLAYBACK_STREAM_STATUS"),        //回放里实时流播放状态监控
        handle_msg_playback_month_search("HANDLE_MSG_PLAYBACK_MONTH_SEARCH"),            //获取小模块应该显示的月份,tab之上的日期显示
        handle_msg_playback_day_search("HANDLE_MSG_PLAYBACK_DAY_SEARCH"),                //获取滚条上那天有没有录像信息
        GetVideoViewerSourcePosition("GET_VIDEOVIEWER_SOURCEPOSITION"),              // 获取videoViwer的位置
        event_type_record_data_change("EVENT_TYPE_RECORD_DATA_CHANGE"),        //录像数据已经改变
        event_type_play_time_change("EVENT_TYPE_PLAY_TIME_CHANGE"),            //播放时间发生改变
        intent_to_adding_new_person("INTENT_TO_ADDING_NEW_PERSON"),             //跳转添加新增人员界面
        intent_to_search_by_image("INTENT_TO_SEARCH_BY_IMAGE"),             //跳转以图搜图界面
        intent_to_search_by_name("INTENT_TO_SEARCH_BY_NAME"),             //跳转按姓名搜索界面
        intent_to_edit_group("INTENT_TO_EDIT_GROUP"),             //跳转编辑分组界面
        /**
         * The lone semicolon ends the constant list, so a new event can be added above it with
         * just a trailing comma.
         */
        ;
        String value;
        private ActionEventType(String value) {
            // The field has package access, so code in this package can read value without going
            // through getValue.
            this.value = value;
        }

        public String getValue() {
            return value;
        }}

    public static class MsgType {
        /**
         * Each value here equals the MsgId constant of the same name, so changing one string needs
         * the same change in MsgId.
         */
        public static final String AI_SEARCHSNAPEDFACES = "AI_searchSnapedFaces";
        public static final String AI_GETSNAPEDFACES = "AI_getSnapedFaces";
        public static final String AI_ADDCOMPAREFACES = "AI_addCompareFaces";
        public static final String AI_ADDFACES = "AI_addFaces";
        public static final String AI_GETADDEDFACES = "AI_getAddedFaces";
        public static final String AI_DELETEFACES = "AI_deleteFaces";
        public static final String AI_MODIFYFACES = "AI_modifyFaces";
        public static final String AI_ADDGROUP = "AI_addGroup";
        public static final String AI_DELETEGROUP = "AI_deleteGroup";
        public static final String AI_MODIFYGROUP = "AI_modifyGroup";
        public static final String AI_GETGROUPCONFIG = "AI_getGroupConfig";
        public static final String AI_CHANGEFACESGROUP = "AI_changeFacesGroup";
        public static final String AI_GETADDEDFACESBYID = "AI_getAddedFacesById";
        public static final String AI_GETSNAPEDFACESBYID = "AI_getSnapedFacesById";
        public static final String AI_SEARCHADDEDFACES = "AI_searchAddedFaces";

    }

    public static class MsgId {
        public static final String AI_SEARCHSNAPEDFACES = "AI_searchSnapedFaces";
        public static final String AI_GETSNAPEDFACES = "AI_getSnapedFaces";
        public static final String AI_ADDCOMPAREFACES = "AI_addCompareFaces";
        public static final String AI_ADDFACES = "AI_addFaces";
        public static final String AI_GETADDEDFACES = "AI_getAddedFaces";
        public static final String AI_DELETEFACES = "AI_deleteFaces";
        public static final String AI_MODIFYFACES = "AI_modifyFaces";
        public static final String AI_ADDGROUP = "AI_addGroup";
        public static final String AI_DELETEGROUP = "AI_deleteGroup";
        public static final String AI_MODIFYGROUP = "AI_modifyGroup";
        public static final String AI_GETGROUPCONFIG = "AI_getGroupConfig";
        public static final String AI_CHANGEFACESGROUP = "AI_changeFacesGroup";
        public static final String AI_GETADDEDFACESBYID = "AI_getAddedFacesById";
        public static final String AI_GETSNAPEDFACESBYID = "AI_getSnapedFacesById";
        public static final String AI_SEARCHADDEDFACES = "AI_searchAddedFaces";

    }

    /*!
 * @enum     图片类型：
 * @brief
 * @field   DLDT_Face    = 人脸
 * @field   DLDT_Humanbody    = 人
 * @field   DLDT_Backgroup    = 背景
 * @constant
 */
    public enum DLImageType {
        /**
         * Codes 0 to 2 match the ordinals, and DLDT_Count's 3 equals the number of entries before
         * it, so it can bound a loop over the real types.
         */
        DLDT_Face(0), //人脸
        DLDT_Humanbody(1),//人
        DLDT_Backgroup(2),//背景
        DLDT_Count(3);
        /**
         * Final and set once by the constructor, so a constant's code cannot change at run time.
         */
        private final int value;

        public int getValue() {
            return value;
        }
        private DLImageType(int value) {
            this.value = value;
        }
    }

    /*!
     * @enum       :布控策略
     * @brief
     * @field   DLDT_Allow    = 允许
     * @field   DLDT_Deny    = 拒绝
     * @field   DLDT_Unknown    = 未知
     * @field   DLDT_Internal    = 内部名单人员
     * @constant
     */
    public enum DLDetectPolicy {
        /**
         * Codes run from 0 to 3 in declaration order, matching each constant's ordinal.
         */
        DLDT_Allow(0), //允许
        DLDT_Deny(1),//拒绝
        DLDT_Unknown(2),//未知
        DLDT_Internal(3);//内部名单人员
        private final int value;

        public int getValue() {
            return value;
        }

        private DLDetectPolicy(int value) {
            this.value = value;
        }
    }



    /*!
 * @enum     关注目标类型：
 * @brief
 * @field   DLDT_Face    = 人脸
 * @field   DLDT_Car    = 车
 * @constant
 */
    public enum DLDetectType {
        /**
         * DLDT_Max's 2 is one past the last real target code, which is DLDT_Car's 1.
         */
        DLDT_Face(0), //人脸
        DLDT_Car(1),//车
        DLDT_Max(2);//最大值
        private final int value;

        public int getValue() {
            return value;
        }

        private DLDetectType(int value) {
            this.value = value;
        }
    }

    /**
     * @brief
     * @field  AORT_SUCCESS                          =  0,       ///< 执行成功
     * @field  AORT_NO_DB                            = -1,       ///< 数据库未建立
     * @field  AORT_DB_EXEC_FAILED                   = -2,       ///< 数据库写入失败
     * @field  AORT_CALC_FEATURE_FAILED              = -3,       ///< 计算特征值失败
     * @field  AORT_CANCELED                         = -4,       ///< 人为取消
     * @field  AORT_NO_DISK                          = -5,       ///< 未找到磁盘
     * @field  AORT_DISK_ERROR                       = -6,       ///< 磁盘写入有误
     * @field  AORT_EXIST                            = -7,       ///< 条目已存在
     * @field  AORT_GROUP_INVALID                    = -8,       ///< 分组不存在
     * @field  AORT_NOT_EXIST                        = -9,       ///< 人员不存在
     * @constant
     */
    public enum AI_OPT_RESULT_TYPE {
        /**
         * Codes drop by one per entry, so each code is the negative of the ordinal: AORT_EXIST is
         * the eighth entry, with ordinal 7 and code -7. Only success is zero, so comparing a code
         * with 0 separates success from every failure.
         */
        AORT_SUCCESS(0),               ///< 执行成功
        AORT_NO_DB(-1),            ///< 数据库未建立
        AORT_DB_EXEC_FAILED(-2),   ///< 数据库写入失败
        AORT_CALC_FEATURE_FAILED(-3),  ///< 计算特征值失败
        AORT_CANCELED(-4),             ///< 人为取消
        AORT_NO_DISK(-5),               ///< 未找到磁盘
        AORT_DISK_ERROR(-6),            ///< 磁盘写入有误
        AORT_EXIST(-7),                 ///< 条目已存在
        AORT_GROUP_INVALID(-8),         ///< 分组不存在
        AORT_NOT_EXIST(-9);             ///< 人员不存在
        private final int value;
        public int getValue() {
            return value;
        }

        /**
         * Without a modifier this constructor is still private, as every enum constructor is.
         */
        AI_OPT_RESULT_TYPE(int value) {
            this.value = value;
        }
    }

}
