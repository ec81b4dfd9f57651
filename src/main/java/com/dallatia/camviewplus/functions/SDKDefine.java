/*
 * Holds the constant tables shared with the rest of the app: string labels for login types,
 * request fields and playback speeds, integer request and message codes, several groups of bit
 * positions numbered from zero, and bit masks for recording types in two separate layouts. Nothing
 * here keeps state, and every member is static and read-only. Fields declared in the nested
 * interfaces are implicitly public static final. The one method, checkRecordType, is the only
 * place the two recording layouts meet: when its flag is set it converts three single values from
 * the RecordType layout to the IPCRecordType layout, and it returns every other input unchanged.
 */
package com.dallatia.camviewplus.functions;

public class SDKDefine {
    /**
     * Login type labels. A comparison against them must match the exact text, and the text need
     * not follow the constant name: LOGIN_TYPE_DDNS holds "id".
     */
    public static final String LOGIN_TYPE_IP = "ip";
    public static final String LOGIN_TYPE_DDNS = "id";
    public static final String LOGIN_TYPE_TUTK = "tutk";
    public static final String LOGIN_TYPE_RSVV = "rsvv";
    public static final String LOGIN_TYPE_VV = "vv";
    public static final String LOGIN_TYPE_LOREX="lorex";
    /**
     * Field label strings, mostly lower case with spaces. A lookup with String.equals is sensitive
     * to case and spaces, so "start ip" and "START_IP" would not match.
     */
    public static final String START_IP = "start ip";
    public static final String STOP_IP = "stop ip";
    public static final String CHANNEL = "channel";
    public static final String DATA = "data";
    public static final String TYPE = "type";
    public static final String USER = "user";
    public static final String PASSWORD = "password";
    public static final String IP_OR_ID = "ip or id";
    public static final String AUTO_CONNECT = "auto connect";
    /**
     * DEVICE_NAME breaks the lower-case-with-spaces pattern of its neighbours and holds
     * "DeviceName" exactly.
     */
    public static final String DEVICE_NAME = "DeviceName";
    public static final String HALF_DUPLEX = "half duplex";
    /**
     * Several labels read differently from their constant names: CLIENT_PORT is "media port",
     * PLAY_MODE below is "operation type" and THUMBNAILS_TYPE is "picture type". Search by value
     * when tracing where a label is read.
     */
    public static final String CLIENT_PORT = "media port";
    public static final String DDNS_ID_SERVER_ADDRESS = "ddns id server addr";
    public static final String P2P_TYPE = "p2p type";
    public static final String OLD_MODE = "old mode";
    public static final String OEM_TYPE = "oem type";
    public static final String STREAM_TYPE = "stream type";
    public static final String RECORD_TYPE = "record type";
    public static final String BEGIN_TIME = "begin time";
    public static final String TIME = "time";
    public static final String END_TIME = "end time";
    public static final String SAMPLE_RATE = "sample rate";
    public static final String ANALOGUE_AUDIO = "analogue audio";
    public static final String PLAY_MODE = "operation type";
    public static final String TALK_MODE = "talk mode";
    public static final String FILE_NAME = "file name";
    public static final String PICTURE_NAME = "picture name";
    public static final String DETAIL_INFO = "detail info";
    public static final String MESSAGE = "message";
    public static final String THUMBNAILS_TYPE = "picture type";
    public static final String THUMBNAILS_INDEX = "index";
    public static final String THUMBNAILS_PATH = "file directory";

    /**
     * Playback speed labels run from slowest to fastest around "normal", and each step doubles or
     * halves its neighbour's rate. Stop, pause and single frame are separate states rather than
     * speeds.
     */
    public static final String PLAY_MODE_16_TIMES_SLOWER = "16 times slower";
    public static final String PLAY_MODE_8_TIMES_SLOWER = "8 times slower";
    public static final String PLAY_MODE_4_TIMES_SLOWER = "4 times slower";
    public static final String PLAY_MODE_2_TIMES_SLOWER = "2 times slower";
    public static final String PLAY_MODE_NORMAL = "normal";
    public static final String PLAY_MODE_2_TIMES_FASTER = "2 times faster";
    public static final String PLAY_MODE_4_TIMES_FASTER = "4 times faster";
    public static final String PLAY_MODE_8_TIMES_FASTER = "8 times faster";
    public static final String PLAY_MODE_16_TIMES_FASTER = "16 times faster";
    public static final String PLAY_MODE_STOP = "stop";
    public static final String PLAY_MODE_PAUSE = "pause";
    public static final String PLAY_MODE_SINGLE_FRAME = "single frame";

    public static final int MODIFY_PSW = 0x0320;
    public static final int MAX_CHANNEL = 255;
    /**
     * The query and save codes are 1000, 900, 950, 1100, 1200, 1300 and 2000, all distinct and not
     * single bits. They must be compared whole, because combining them with OR yields an unrelated
     * number, for example 1000 | 900 is 1004.
     */
    public static final int QUERY_ALL = 1000; // get basic info
    public static final int QUERY_ALL_WITHDATA = 900; // get config info
    public static final int QUERY_PARAM_INDEX = 950; // get param info by index
    public static final int QUERY_ALL2 = 1100; // get config info and face info
    public static final int QUERY_ALL_DEFAULT = 1200; // get default param
    public static final int GET_ALL = 1300;                //复位码
    public static final int SAVE_ALL = 2000;

    /**
     * Message type codes mix decimal literals (502, 511, 422, 803) with hex ones. They are plain
     * ints, so they compare by value however they are written. All thirteen are distinct.
     */
    public interface MessageType {
        int MsgParamSystemBase = 502;
        int MsgParamNetworkBase = 511;
        int MSgChannelPair = 422;
        int MsgJsonTypeMsg = 0x01AD;
        int MsgRemoteCHStatusReq = 0x0263;
        int MsgStatusRequest = 0x037A;
        /**
         * The three stream-modify codes are consecutive: 0x023A, 0x023B and 0x023C, that is 570,
         * 571 and 572.
         */
        int MsgParamModifyMainStream = 0x023A;
        int MsgParamModifySubStream = 0x023B;
        int MsgParamModifyMobileStream = 0x023C;
        int MsgParamPushInfo = 0x0254;
        int MsgParamPreviewCtrl = 0x02CB;
        int MsgSysParamEx = 803;
        int MsgParamVVPush = 0x02D8;
    }

    /**
     * Bit positions 0 through 31, one per bit of a 32-bit int, each equal to the number in its
     * name. A mask built as 1 << BIT31_E is Integer.MIN_VALUE and therefore negative, so test it
     * with (value & mask) != 0 rather than > 0.
     */
    public static class PageControl_E {
        public final static int BIT0_E = 0;
        public final static int BIT1_E = 1;
        public final static int BIT2_E = 2;
        public final static int BIT3_E = 3;
        public final static int BIT4_E = 4;
        public final static int BIT5_E = 5;
        public final static int BIT6_E = 6;
        public final static int BIT7_E = 7;
        public final static int BIT8_E = 8;
        public final static int BIT9_E = 9;
        public final static int BIT10_E = 10;
        public final static int BIT11_E = 11;
        public final static int BIT12_E = 12;
        public final static int BIT13_E = 13;
        public final static int BIT14_E = 14;
        public final static int BIT15_E = 15;
        public final static int BIT16_E = 16;
        public final static int BIT17_E = 17;
        public final static int BIT18_E = 18;
        public final static int BIT19_E = 19;
        public final static int BIT20_E = 20;
        public final static int BIT21_E = 21;
        public final static int BIT22_E = 22;
        public final static int BIT23_E = 23;
        public final static int BIT24_E = 24;
        public final static int BIT25_E = 25;
        public final static int BIT26_E = 26;
        public final static int BIT27_E = 27;

        public final static int BIT28_E = 28;

        /** 存储计划相关 */
        public final static int BIT29_E = 29;

        public final static int BIT30_E = 30;

        /** 备份搜索 */
        public final static int BIT31_E = 31;

    }


    /**
     * Ability indexes 0 through 15 with no gaps. The notes give 1 as the supported value for each.
     */
    public interface Net_ABILITYEX_TYPE_E {
        public final static int ABILITY_TYPE_ODDETECTION = 0;
        // 双循环扫描功能支持
        public final static int ABILITY_TYPE_DL = 1;
        // IVA排线支持		1: 主板有26Pin/IVA排线支持
        public final static int ABILITY_TYPE_IVALINES = 2;

        // HK型号支持星光级云台，用于切换标签的显示		1: 支持
        public final static int ABILITY_TYPE_HKPTZ = 3;
        public final static int ABILITY_TYPE_NEWPTZ = 4;
        // 唯视新型号支持智能+PIR功能，用于控制移动侦测UI的显示		1: 支持
        public final static int ABILITY_TYPE_INTELLIGENT_PLUS_PIR = 5;
        // 唯视新型号支持PIR功能，用于控制移动侦测UI的显示		1: 支持
        public final static int ABILITY_TYPE_MOTION_PIR = 6;
        // 旧的IVALITE型号支持IR-LED		1: 支持
        public final static int ABILITY_TYPE_IR_LED = 7;

        // 新的IPC型号支持IR时间计划		1: 支持
        public final static int ABILITY_TYPE_IR_SCHEDULE = 8;
        // 旧的IVALITE型号支持IR Trigger		1: 支持
        public final static int ABILITY_TYPE_IR_TRIGGER = 9;
        // 型号支持256路IPC录像模式		1: 支持
        public final static int ABILITY_TYPE_CH256_IPC = 10;

        // iframe多间隔支持		1: 支持
        public final static int ABILITY_TYPE_IFRAME_INTERVAL = 11;

        // 电动镜头支持	1: 支持
        public final static int ABILITY_TYPE_AFOCUS = 12;
        // 日夜型图像支持	1: 支持
        public final static int ABILITY_TYPE_IMAGE_DAY_AND_NIGHT = 13;
        // 设备支持VBR/CBR录像模式		1: 支持
        public final static int ABILITY_TYPE_Support_VBR_CBR = 14;
        // 显示标准独立的单双循环页面        1:显示
        public final static int ABILITY_TYPE_Show_DLFD_PAGE = 15;

    }


    /**
     * Disk status codes 0 to 6 are sequential values, not bit masks, so they are compared whole.
     * For example, 3 | 4 is 7, which is no listed status.
     */
    public interface RS_HDDSTATUS_E {
        public final static int RSNET_HDDSTATUS_NULL = 0;
        public final static int RSNET_HDDSTATUS_OK = 1;
        public final static int RSNET_HDDSTATUS_UNFORMAT = 2;
        public final static int RSNET_HDDSTATUS_FERROR = 3;
        public final static int RSNET_HDDSTATUS_FULL = 4;
        public final static int RSNET_HDDSTATUS_BAD = 5;
        public final static int RSNET_HDDSTATUS_READONLY = 6;
    }


    /**
     * Fourteen indexes, 0 through 13, each equal to the number in its name.
     */
    public interface ControlBitArray_E {
        public final static int CoBitAry_0 = 0;
        public final static int CoBitAry_1 = 1;
        public final static int CoBitAry_2 = 2;
        public final static int CoBitAry_3 = 3;
        public final static int CoBitAry_4 = 4;
        public final static int CoBitAry_5 = 5;
        public final static int CoBitAry_6 = 6;
        public final static int CoBitAry_7 = 7;
        public final static int CoBitAry_8 = 8;
        public final static int CoBitAry_9 = 9;
        public final static int CoBitAry_10 = 10;
        public final static int CoBitAry_11 = 11;
        public final static int CoBitAry_12 = 12;
        public final static int CoBitAry_13 = 13;
    }


    /**
     * Same 0 to 31 layout as PageControl_E under a different prefix. The values are plain ints, so
     * nothing at the type level stops a CTBIT constant being passed where a page bit is meant.
     */
    public static class ControlBit_E {
        public final static int CTBIT0_E = 0;
        public final static int CTBIT1_E = 1;
        public final static int CTBIT2_E = 2;
        public final static int CTBIT3_E = 3;
        public final static int CTBIT4_E = 4;
        public final static int CTBIT5_E = 5;
        public final static int CTBIT6_E = 6;
        public final static int CTBIT7_E = 7;
        public final static int CTBIT8_E = 8;
        public final static int CTBIT9_E = 9;
        public final static int CTBIT10_E = 10;
        public final static int CTBIT11_E = 11;
        public final static int CTBIT12_E = 12;
        public final static int CTBIT13_E = 13;
        public final static int CTBIT14_E = 14;
        public final static int CTBIT15_E = 15;
        public final static int CTBIT16_E = 16;
        public final static int CTBIT17_E = 17;
        public final static int CTBIT18_E = 18;
        public final static int CTBIT19_E = 19;
        public final static int CTBIT20_E = 20;
        public final static int CTBIT21_E = 21;
        public final static int CTBIT22_E = 22;
        public final static int CTBIT23_E = 23;
        public final static int CTBIT24_E = 24;
        public final static int CTBIT25_E = 25;
        public final static int CTBIT26_E = 26;
        public final static int CTBIT27_E = 27;
        public final static int CTBIT28_E = 28;
        public final static int CTBIT29_E = 29;
        public final static int CTBIT30_E = 30;
        public final static int CTBIT31_E = 31;
    }

    /**
     * Stops at COBIT30_E, so unlike the other 32-entry groups it has no constant for bit 31.
     */
    public static class ControlBit2_E {
        public final static int COBIT0_E = 0;
        public final static int COBIT1_E = 1;
        public final static int COBIT2_E = 2;
        public final static int COBIT3_E = 3;
        public final static int COBIT4_E = 4;
        public final static int COBIT5_E = 5;
        public final static int COBIT6_E = 6;
        public final static int COBIT7_E = 7;
        public final static int COBIT8_E = 8;
        public final static int COBIT9_E = 9;
        public final static int COBIT10_E = 10;
        public final static int COBIT11_E = 11;
        public final static int COBIT12_E = 12;
        public final static int COBIT13_E = 13;
        public final static int COBIT14_E = 14;
        public final static int COBIT15_E = 15;
        public final static int COBIT16_E = 16;
        public final static int COBIT17_E = 17;
        public final static int COBIT18_E = 18;
        public final static int COBIT19_E = 19;
        public final static int COBIT20_E = 20;
        public final static int COBIT21_E = 21;
        public final static int COBIT22_E = 22;
        public final static int COBIT23_E = 23;
        public final static int COBIT24_E = 24;
        public final static int COBIT25_E = 25;
        public final static int COBIT26_E = 26;
        public final static int COBIT27_E = 27;
        public final static int COBIT28_E = 28;
        public final static int COBIT29_E = 29;
        public final static int COBIT30_E = 30;
    }


    /**
     * Another 0 to 31 index group, this time with the PBIT prefix, holding the same values as
     * PageControl_E and ControlBit_E.
     */
    public static class PageControl2_E {
        public final static int PBIT0_E = 0;
        public final static int PBIT1_E = 1;
        public final static int PBIT2_E = 2;
        public final static int PBIT3_E = 3;
        public final static int PBIT4_E = 4;
        public final static int PBIT5_E = 5;
        public final static int PBIT6_E = 6;
        public final static int PBIT7_E = 7;
        public final static int PBIT8_E = 8;
        public final static int PBIT9_E = 9;
        public final static int PBIT10_E = 10;
        public final static int PBIT11_E = 11;
        public final static int PBIT12_E = 12;
        public final static int PBIT13_E = 13;
        public final static int PBIT14_E = 14;
        public final static int PBIT15_E = 15;
        public final static int PBIT16_E = 16;
        public final static int PBIT17_E = 17;
        public final static int PBIT18_E = 18;
        public final static int PBIT19_E = 19;
        public final static int PBIT20_E = 20;
        public final static int PBIT21_E = 21;
        public final static int PBIT22_E = 22;
        public final static int PBIT23_E = 23;
        public final static int PBIT24_E = 24;
        public final static int PBIT25_E = 25;
        public final static int PBIT26_E = 26;
        public final static int PBIT27_E = 27;
        public final static int PBIT28_E = 28;
        public final static int PBIT29_E = 29;
        public final static int PBIT30_E = 30;
        public final static int PBIT31_E = 31;
    }

    /**
     * Single-bit masks for the recording-type word, combined with OR and tested with AND. NoRecord
     * is zero and so never passes a bit test. Example: NormalRecord | MotionRecord is 0x5, and 0x5
     * & IORecord is 0.
     */
    public static class RecordType {
        /**当前无录像*/
        public static final int NoRecord = 0x00000000;
        /**当前正常录像*/
        public static final int NormalRecord = 0x00000001;
        /**当前移帧录像*/
        public static final int AlarmRecord = 0x00000002;
        /**当前移帧+IO录像*/
        public static final int MotionRecord = 0x00000004;
        /**当前IO录像*/
        public static final int IORecord = 0x00000008;
        /**当前PEA线录像*/
        public static final int PEALineRecord = 0x00000010;
        /**
         * PEARecord carries the same bit as PEALineRecord, 0x10, so a mask test cannot tell the
         * two apart.
         */
        public static final int PEARecord = 0x00000010;
        /**当前OSC录像*/
        public static final int OSCRecord = 0x00000040;
        /**当前AVD录像*/
        public static final int AVDRecord = 0x00000020;
        /**当前单循环录像*/
        public static final int SensorRecord = 0x00000100;
        /**当前PEA面录像*/
        public static final int PEAAreaRecord = 0x00000200;
        /**当前OCC录像*/
        public static final int OCCRecord = 0x00000400;
        /**当前断网录像*/
        public static final int NetbreakRecord = 0x00000800;
        /**当前HDR录像*/
        public static final int HDRecord = 0x00001000;
        /**当前FaceDeect录像*/
        public static final int FDRecord = 0x00002000;
        /**当前IO+移侦录像*/
        public static final int MothionAndIo = 0x00008000;
        /**当前PIR录像*/
        public static final int PIRRecord = 0x00010000;
        /**当前声音录像*/
        public static final int SoundRecord = 0x00020000;
        /**当前手动录像*/
        public static final int ManualRecord = 0x00040000;
        /**PCC人数统计录像*/
        public static final int PCCRecord = 0x00004000;
        /**单项智能项录像*/
        public static final int AllIntelliRec = 0x00000080;
        /**当前智能录像*/
        public static final int SmartRecord = 0x00080000;
        /**当前所有录像*/
        public static final int AllRecord = 0xFFFFFFFF;
        /**
         * AllRecord above is 0xFFFFFFFF, which as a Java int is -1 with every bit set.
         * AlarmAssemble below is 0x7FFFFFFF, Integer.MAX_VALUE, with every bit set except the sign
         * bit, so it still covers every single-bit type here, the highest being 0x80000.
         * INE_ALL_RECORD is written as a decimal literal rather than as a mask expression.
         */
        public static final int  INE_ALL_RECORD = 291440;
        public static final int AlarmAssemble = 0x7FFFFFFF;


    }

    /**
     * Ten indexes, 0 through 9, each equal to the number in its name.
     */
    public interface PageIntelligent_E {
        public final static int IPCBIT0_E = 0;
        public final static int IPCBIT1_E = 1;
        public final static int IPCBIT2_E = 2;
        public final static int IPCBIT3_E = 3;
        public final static int IPCBIT4_E = 4;
        public final static int IPCBIT5_E = 5;
        public final static int IPCBIT6_E = 6;
        public final static int IPCBIT7_E = 7;
        public final static int IPCBIT8_E = 8;
        public final static int IPCBIT9_E = 9;
    }

    /**
     * A second single-bit layout for recording types with different bit assignments from
     * RecordType. For example, motion is 0x2 here but MotionRecord is 0x4 there, and
     * checkRecordType converts only three values between them. Several names share a bit: 0x400 is
     * MotionAndIORec, PIRRec and LCDRecord, 0x200 is PCCRec and PIDRecord, and 0x800 is
     * NetbreakRec and SODRecord, so a mask test here cannot distinguish those.
     */
    public static class IPCRecordType {
        /**当前正常录像*/
        public static final int NormalRec = 0x00000001;
        /**当前移帧录像*/
        public static final int MotionRec = 0x00000002;
        /**当前IO录像*/
        public static final int IORec = 0x00000004;
        /**当前PEA线录像*/
        public static final int PEALineRec = 0x00000008;
        /**当前PEA面录像*/
        public static final int PEAAreaRec = 0x00000040;
        /**当前OSC录像*/
        public static final int OSCRec = 0x00000020;
        /**当前AVD录像*/
        public static final int AVDRec = 0x00000010;
        /**当前HDR录像*/
        public static final int HDRec = 0x00000080;
        /**当前FD录像*/
        public static final int FDRec = 0x00000100;
        /**当前MotionAndIO录像*/
        public static final int MotionAndIORec = 0x00000400;
        /**当前PIR录像*/
        public static final int PIRRec = 0x00000400;
        /**当前声音录像*/
        public static final int SoundRec = 0x00001000;
        /**PCC人数统计录像*/
        public static final int PCCRec = 0x00000200;
        /**当前断网续传录像*/
        public static final int NetbreakRec = 0x00000800;
        /**当前LCD录像*/
        public static final int LCDRecord = 0x00000400;
        /**当前PID录像*/
        public static final int PIDRecord = 0x00000200;
        /**当前SOD录像*/
        public static final int SODRecord = 0x00000800;
    }

    public interface INTF_PARAM_TYPE {
        int IPT_FaceGroupParam = 0x00000049;        // 人脸布控参数
    }


    // Maps a RecordType value to the matching IPCRecordType value when the special mode is on
    public static int checkRecordType(int type, boolean isLcdspecial)
    {
        // With the flag false the method returns its input unchanged, combined masks included.
        if(isLcdspecial)
        {
            // The switch matches whole values only, so a combined mask passes through even when it
            // contains a mapped bit. For example, MotionRecord | IORecord is 0xC, which matches no
            // case and is returned as 0xC. The case labels compile because all three are distinct
            // compile-time constants.
            switch(type)
            {
                // Example: 0x4 becomes 0x2, and 0x8 becomes 0x4. That output 0x4 equals
                // RecordType.MotionRecord, so running a result through the method a second time
                // would turn an IO value into a motion value of 0x2.
                case RecordType.MotionRecord:
                    type = IPCRecordType.MotionRec;
                    break;
                case RecordType.IORecord:
                    type = IPCRecordType.IORec;
                    break;
                // PIRRecord, 0x10000, maps to 0x400, a bit that IPCRecordType also uses for
                // MotionAndIORec and LCDRecord.
                case RecordType.PIRRecord:
                    type = IPCRecordType.PIRRec;
                    break;
            }
        }

        // A value without a case, such as NormalRecord (0x1), comes back as given in both modes.
        return type;
    }
}
