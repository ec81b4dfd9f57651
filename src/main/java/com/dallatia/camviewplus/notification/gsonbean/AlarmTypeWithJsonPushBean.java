/*
 * Gson mapping of the JSON push-type reply; the nested static classes mirror the object tree.
 * Every category except face and HDD shares ChnFlagsBean, because each holds only a ChnFlags list.
 */
package com.dallatia.camviewplus.notification.gsonbean;

import java.util.List;

/**
 * The push alarm types a device offers (JSON push form): {"data":{"FaceAlarm":{"Group":[{"Name",
 * "ChnFlags"}]},"HddAlarm":{"Type","Enabled"},"IOAlarm":{"ChnFlags"},...}}.
 */
public class AlarmTypeWithJsonPushBean {
    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private FaceAlarmBean FaceAlarm;
        private HddAlarmBean HddAlarm;
        /**
         * The keys here are IOAlarm and PIRAlarm, not IoAlarm and PirAlarm as in the older form,
         * and each field name must match its key exactly.
         */
        private ChnFlagsBean IOAlarm;
        private ChnFlagsBean LowPower;
        private ChnFlagsBean PIRAlarm;
        private ChnFlagsBean MotionAlarm;
        private ChnFlagsBean SmartAlarm;
        private ChnFlagsBean VideoLoss;

        public FaceAlarmBean getFaceAlarm() {
            return FaceAlarm;
        }

        public HddAlarmBean getHddAlarm() {
            return HddAlarm;
        }

        public ChnFlagsBean getIOAlarm() {
            return IOAlarm;
        }

        public ChnFlagsBean getLowPower() {
            return LowPower;
        }

        public ChnFlagsBean getPIRAlarm() {
            return PIRAlarm;
        }

        public ChnFlagsBean getMotionAlarm() {
            return MotionAlarm;
        }

        public ChnFlagsBean getSmartAlarm() {
            return SmartAlarm;
        }

        public ChnFlagsBean getVideoLoss() {
            return VideoLoss;
        }

        public static class FaceAlarmBean {
            private List<GroupBean> Group;

            public List<GroupBean> getGroup() {
                return Group;
            }

            /**
             * Each face group has a name and its own channel flags.
             */
            public static class GroupBean {
                private String Name;
                private List<Integer> ChnFlags;

                public String getName() {
                    return Name;
                }

                public List<Integer> getChnFlags() {
                    return ChnFlags;
                }
            }
        }

        /**
         * Type: the HDD sub-alarms offered (0 none, 2 unformatted, 3 format error, 4 full, 5 bad);
         * Enabled: those subscribed, as bits.
         */
        public static class HddAlarmBean {
            /**
             * Absent keys leave Type null and Enabled 0.
             */
            private List<Integer> Type;
            private int Enabled;

            public List<Integer> getType() {
                return Type;
            }

            public int getEnabled() {
                return Enabled;
            }
        }

        public static class ChnFlagsBean {
            private List<Integer> ChnFlags;

            public List<Integer> getChnFlags() {
                return ChnFlags;
            }
        }
    }
}
