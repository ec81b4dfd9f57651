/*
 * Holds one face-recognition group's settings (GroupBean) and reads and edits the entries for the
 * current channel, whose number comes from FaceIntelligenceUtil's RS channel model. Callers load
 * the bean with initGroupBean from a JSON string. They then use the is/get methods to show values
 * and the set/update methods to change the bean's lists in place, and save serializes the edited
 * bean and sends it through FaceIntelligenceUtil. Until initGroupBean yields a bean, the
 * bean-based reads return false or null and the writes do nothing. Option lists hold one index per
 * channel into string arrays loaded from resources, while flag lists pack one bit per channel,
 * eight channels per entry.
 */
package com.dallatia.camviewplus.faceintelligence.editgroupinfo;

import android.content.Context;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.GroupBean;
import com.dallatia.camviewplus.functions.FaceIntelligenceDefine;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.FaceJsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceGroupInfoUtil {


    /**
     * Source of the current channel number, the device's login response and status data, JSON
     * parsing and the send path.
     */
    private final FaceIntelligenceUtil intelligenceUtil;
    private  final Context mContext;

    /**
     * Display strings for buzzer options, indexed by the per-channel values in the bean's buzzer
     * option list; latchTimeArr plays the same role for latch times.
     */
    private String[] buzzerArr;//声音警告
    private String[] latchTimeArr;
    /**
     * Set by initGroupBean and edited in place by the setters; save sends this same object.
     */
    private GroupBean groupBean;

    public FaceGroupInfoUtil(Context context ,FaceIntelligenceUtil intelligenceUtil) {
        this.mContext = context;
        this.intelligenceUtil = intelligenceUtil;
        initArray();
    }


    private void initArray() {
        // Loaded once in the constructor; every content lookup below indexes into these arrays.
        buzzerArr = mContext.getResources().getStringArray(R.array.Face_Buzzer);
        latchTimeArr = mContext.getResources().getStringArray(R.array.Face_Latch_time);
    }


    /**
     * Maps a list position straight to its buzzer string, giving null instead of throwing when the
     * position is outside the array.
     */
    public String getBuzzerContent(int position){
        if(buzzerArr == null || position < 0 || position >= buzzerArr.length){
            return null;
        }
        return buzzerArr[position];
    }


    public String getLatchTimeContent(int position){
        if(latchTimeArr == null || position < 0 || position >= latchTimeArr.length){
            return null;
        }
        return latchTimeArr[position];
    }


    public GroupBean getGroupBean() {
        return groupBean;
    }

    /**
     * Returns -1 when no channel model is reachable, so callers must treat a negative value as no
     * channel.
     */
    public int getChannel(){
        if(intelligenceUtil == null  || intelligenceUtil.getRsChannel() == null || intelligenceUtil.getRsChannel().getModel() == null){
            return -1;
        }
        return intelligenceUtil.getRsChannel().getModel().getChannelNO();
    }

    public int getAlarmOutNum(){
        if(intelligenceUtil == null || intelligenceUtil.getRsChannel() == null || intelligenceUtil.getRsChannel().getmDevice() ==null
                || intelligenceUtil.getRsChannel().getmDevice().getmLoginRsp() == null){
            return 0;
        }
        // optInt yields 0 when the login response has no AlarmOutNum key, which matches the
        // fallback above.
        return intelligenceUtil.getRsChannel().getmDevice().getmLoginRsp().optInt("AlarmOutNum");
    }


    public int getOutputNum() throws JSONException {
        if(intelligenceUtil.getRsChannel() != null && intelligenceUtil.getRsChannel().getmDevice() != null
                && intelligenceUtil.getRsChannel().getmDevice().getmMsgDevAllStatusReq() != null){
            // The device status is kept as a JSON string and parsed again on each call; a
            // malformed string throws JSONException from the constructor.
            JSONArray array = new JSONObject(intelligenceUtil.getRsChannel().getmDevice().getmMsgDevAllStatusReq()).optJSONArray("OutputNum");
            if(array != null){
                // Reads this channel's entry of OutputNum; getInt throws JSONException when the
                // channel number is past the end, e.g. channel 4 with a four-element array.
                return array.getInt(intelligenceUtil.getRsChannel().getModel().getChannelNO());
            }
        }
        return 0;
    }

    public void initGroupBean(String value){
        if(intelligenceUtil != null){
            // Replaces any earlier bean; all later reads and edits work on the result.
            groupBean = intelligenceUtil.fromJson(value,GroupBean.class);
        }
    }

    public boolean isShowUpLoadToFtp(){
        // True only when the login response reports a nonzero FtpPcSendFlag.
        return intelligenceUtil !=null && intelligenceUtil.getRsChannel()!=null &&
                intelligenceUtil.getRsChannel().getmDevice().getmLoginRsp()!=null
                ?intelligenceUtil.getRsChannel().getmDevice().getmLoginRsp().optInt("FtpPcSendFlag")!=0:false;
    }

    /**
     * get Buzzer content
     * @return
     */
    public String getBuzzerContent(){
        String arrContent = null;
        if(buzzerArr != null &&  groupBean != null &&intelligenceUtil != null
                && intelligenceUtil.getRsChannel() !=null
                && intelligenceUtil.getRsChannel().getModel() != null){
            // The channel's entry in the buzzer option list is an index into buzzerArr: with
            // options [0, 2] and channel 1 the result is buzzerArr[2]. Missing inputs give null,
            // while an out-of-range channel or option gives "" from getArrContent.
            int channelNO = intelligenceUtil.getRsChannel().getModel().getChannelNO();
            arrContent = getArrContent(buzzerArr,groupBean.getChnBuzzerOpt(),channelNO);
        }
        return arrContent;
    }

    /**
     * get latch time content
     * @return
     */
    public String getLatchTimeContent(){
        String arrContent  = null;
        if(latchTimeArr != null &&  groupBean != null
                && intelligenceUtil != null
                && intelligenceUtil.getRsChannel() !=null
                && intelligenceUtil.getRsChannel().getModel() != null){
            int channelNO = intelligenceUtil.getRsChannel().getModel().getChannelNO();
            arrContent = getArrContent(latchTimeArr,groupBean.getLatchTimeOpt(),channelNO);
        }
        return arrContent;
    }


    /**
     * Two-step lookup: index picks an entry of list, and that entry picks the string in arr. Any
     * out-of-range step gives an empty string rather than null.
     */
    public String getArrContent(String[] arr,List<Integer> list,int index){
        if(list == null || index < 0 || index >= list.size()){
            return "";
        }
        Integer integer = list.get(index);
        if(arr != null && integer >= 0 && integer < arr.length){
            return arr[integer];
        }else {
            return "";
        }
    }

    /**
     * set  upLoadToCloud enable
     * @param flag
     */
    public void setUploadToCloudEnable(boolean flag){
        if(groupBean != null){
            setChannelEnable(groupBean.getUploadToCloud(),flag);
        }
    }

    /**
     * set upLoadToFtp
     * @param flag
     */
    public void setUpLoadToFtpEnable(boolean flag){
        if(groupBean != null){
            setChannelEnable(groupBean.getUploadToFtp() , flag);
        }
    }

    /**
     *setSendEmailEnable
     * @param flag
     */
    public void setSendEmailEnable(boolean flag){
        if(groupBean != null){
            setChannelEnable(groupBean.getSendEmail() , flag);
        }
    }

    /**
     *setShowThumbnailEnable
     * @param flag
     */
    public void setShowThumbnailEnable(boolean flag){
        if(groupBean != null){
            setChannelEnable(groupBean.getShowThumbnail() , flag);
        }
    }


    /**
     * 修改channel是否可用
     * @param list
     * @param flag
     */
    public void setChannelEnable(List<Integer> list , boolean flag){
        if(intelligenceUtil != null && intelligenceUtil.getRsChannel() !=null
                && intelligenceUtil.getRsChannel().getModel() != null){
            // Flag lists are bitmaps shared by all channels; only the current channel's bit
            // changes, and the bits of other channels keep their values.
            int channel = intelligenceUtil.getRsChannel().getModel().getChannelNO();
            setEnable(list,channel,flag);
        }
    }

    /**
     * 修改指定位置的  可用性
     * @param list
     * @param channel
     * @param flag
     */
    public void setEnable(List<Integer> list , int channel ,boolean flag){
        // Eight channels per entry: channel 10 gives index 1 and bit 2, so the mask is 4 (binary
        // 100).
        int index = channel / 8;
        int bit = channel % 8;
        if(list != null && index >= 0 && index < list.size()){
            Integer integer = list.get(index);
            // Sets or clears just that bit and writes the new value back into the bean's list; a
            // channel beyond the list is ignored silently.
            list.set(index,
                    (flag
                            ?(integer | (1 << bit))
                            :(integer & (~(1 << bit)))));
        }
    }

    /**
     * isuploadToCloudEnable
     * @return
     */
    public boolean  isUpLoadToCloudEnable(){
        if(groupBean != null){
            return isChannelEnable(groupBean.getUploadToCloud());
        }
        return false;
    }

    /**
     * isUpLoadToFtpEnable
     * @return
     */
    public boolean isUpLoadToFtpEnable(){
        if(groupBean != null){
            return isChannelEnable(groupBean.getUploadToFtp());
        }
        return false;
    }

    public boolean isSendEmailEnable(){
        if(groupBean != null){
            return isChannelEnable(groupBean.getSendEmail());
        }
        return false;
    }

    public boolean isShowThumbnailEnable() {
        if(groupBean != null){
            return isChannelEnable(groupBean.getShowThumbnail());
        }
        return false;
    }


    /**
     * isChannelEnable
     * @param list
     * @return
     */
    private boolean isChannelEnable(List<Integer> list){
        // Any nonzero result counts as enabled, since getChannelEnable returns the masked bit
        // itself (for example 4), not 1.
        return intelligenceUtil!=null && intelligenceUtil.getRsChannel()!=null
                && intelligenceUtil.getRsChannel().getModel() !=null?
                getChannelEnable(list,intelligenceUtil.getRsChannel().getModel().getChannelNO())!=0:false;
    }

    /**
     * getChannelEnable
     * @param list
     * @param channel
     * @return
     */
    public int getChannelEnable(List<Integer> list , int channel){
        // Returns the masked value rather than 0 or 1: channel 10 with entry 1 equal to 5 (binary
        // 101) gives 5 & 4 = 4.
        int index = channel / 8;
        int bit = channel % 8;
        if(list == null || index < 0 || index >=list.size()){
            return 0;
        }
        return list.get(index) & (1 << bit);
    }

    /**
     * isSaveBackgroudEnable
     * @return
     */
    public boolean isSaveBackgroudEnable(){
        if(groupBean != null &&  intelligenceUtil != null
                && intelligenceUtil.getRsChannel() !=null
                && intelligenceUtil.getRsChannel().getModel() != null){
            int channel = intelligenceUtil.getRsChannel().getModel().getChannelNO();
            // Save-image flags use another layout than the other flag lists: one entry per
            // channel, with the bit inside it picked by image type.
            return getSaveEnable(groupBean.getSaveImg(),
                    channel,
                    FaceIntelligenceDefine.DLImageType.DLDT_Backgroup.getValue())!=0;
        }
        return false;
    }

    /**
     *isSaveFaceEnable
     * @return
     */
    public boolean  isSaveFaceEnable(){
        if(groupBean != null &&  intelligenceUtil != null
                && intelligenceUtil.getRsChannel() !=null
                && intelligenceUtil.getRsChannel().getModel() != null){
            int channel = intelligenceUtil.getRsChannel().getModel().getChannelNO();
            return getSaveEnable(groupBean.getSaveImg(),channel,FaceIntelligenceDefine.DLImageType.DLDT_Face.getValue())!=0;
        }
        return false;
    }

    private int getSaveEnable(List<Integer> list,int index,int bit){
        // Here index is the channel number itself, unlike getChannelEnable, which divides it by
        // eight.
        return (list !=null && index >= 0 && index < list.size())  ? (list.get(index) & (1 << bit)):0;
    }

    public void setSaveBackgroundEnable(boolean flag) {
        if(groupBean != null &&  intelligenceUtil != null
                && intelligenceUtil.getRsChannel() !=null
                && intelligenceUtil.getRsChannel().getModel() != null){
            int channel = intelligenceUtil.getRsChannel().getModel().getChannelNO();
            setSaveEnable(groupBean.getSaveImg(),channel,
                    FaceIntelligenceDefine.DLImageType.DLDT_Backgroup.getValue(),flag);
        }
    }

    public void setSaveImageEnable(boolean flag) {
        if(groupBean != null &&  intelligenceUtil != null
                && intelligenceUtil.getRsChannel() !=null
                && intelligenceUtil.getRsChannel().getModel() != null){
            int channel = intelligenceUtil.getRsChannel().getModel().getChannelNO();
            // Toggles the face image-type bit for this channel; setSaveBackgroundEnable handles
            // the background bit.
            setSaveEnable(groupBean.getSaveImg(),channel, FaceIntelligenceDefine.DLImageType.DLDT_Face.getValue(),flag);
        }
    }

    /**
     * Same layout as getSaveEnable(). The entry is chosen by channel and the bit by image type.
     */
    private void setSaveEnable(List<Integer> list , int index ,int bit, boolean flag){
        // Leaves the channel's other image-type bits unchanged.
        if(list != null && index >= 0 && index < list.size()){
            Integer integer = list.get(index);
            list.set(index,
                    (flag?
                            ((1 << bit) | integer ):
                            (integer & (~(1 << bit)))));
        }
    }
    /**
     * upDateChnBuzzerOpt
     * @param value
     */
    public void upDateChnBuzzerOpt(int value) {
        if(groupBean != null &&  intelligenceUtil != null
                && intelligenceUtil.getRsChannel() !=null
                && intelligenceUtil.getRsChannel().getModel() != null){
            int channel = intelligenceUtil.getRsChannel().getModel().getChannelNO();
            List<Integer> chnBuzzerOpt = groupBean.getChnBuzzerOpt();
            if(chnBuzzerOpt != null && channel >=0 && channel < chnBuzzerOpt.size()){
                // Stores the chosen position in buzzerArr for this channel; the value is not
                // range-checked, so getBuzzerContent returns "" for one outside the array.
                chnBuzzerOpt.set(channel,value);
            }
        }
    }

    /**
     * updateLatchTimeOpt
     * @param value
     */
    public void updateLatchTimeOpt(int value) {
        if(groupBean != null &&  intelligenceUtil != null
                && intelligenceUtil.getRsChannel() !=null
                && intelligenceUtil.getRsChannel().getModel() != null){
            int channel = intelligenceUtil.getRsChannel().getModel().getChannelNO();
            List<Integer> latchTimeOpt = groupBean.getLatchTimeOpt();
            if(latchTimeOpt != null && channel >=0 && channel <latchTimeOpt.size()){
                // Same per-channel index scheme as the buzzer option, pointing into latchTimeArr.
                latchTimeOpt.set(channel,value);
            }
        }
    }

    /**
     *updateChnAlarmOutList
     * @param position
     * @param flag
     */
    public void updateChnAlarmOutList(int position, boolean flag) {
        if(groupBean != null &&  intelligenceUtil != null
                && intelligenceUtil.getRsChannel() !=null
                && intelligenceUtil.getRsChannel().getModel() != null){
            int channel = intelligenceUtil.getRsChannel().getModel().getChannelNO();
            // ChnAlarmOut holds one flag list per alarm output; position picks the output, and
            // that list plus the current channel are handed to
            // FaceIntelligenceUtil.setChannelEnable.
            List<List<Integer>> chnAlarmOut = groupBean.getChnAlarmOut();
            if(chnAlarmOut.size() > position){
                List<Integer> list = chnAlarmOut.get(position);
                intelligenceUtil.setChannelEnable(list,channel,flag);
            }
        }
    }


    public RSDefine.RSErrorCode save(String type , String tag) {
        RSDefine.RSErrorCode rsErrorCode = RSDefine.RSErrorCode.rs_fail;
        if(groupBean != null && intelligenceUtil != null ){
            // The modify request takes a list of groups, so the single bean is wrapped in a
            // one-element list.
            ArrayList<GroupBean> list = new ArrayList<>() ; list.add(groupBean);
            String json = FaceJsonUtil.aiModifyGroup(type, tag, list);
            // The result code comes from the send; rs_fail stays when there is no bean or no util.
            rsErrorCode = intelligenceUtil.sendHumanFaceParam(json);
        }
        return rsErrorCode;
    }
}
