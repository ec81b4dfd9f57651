/*
 * One face group as read from AI_getGroupConfig and sent back when a group is modified. Only Name,
 * Enabled, Policy and Similarity have setters; Id and CanDel are read-only here. The list getters
 * return the field itself, not a copy, so changes made through them land in this bean and go out
 * with it.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * One face group. ChnBuzzerOpt, LatchTimeOpt and SaveImg hold one entry per channel; UploadToCloud,
 * UploadToFtp, SendEmail, ShowThumbnail and each list of ChnAlarmOut hold 8 channels per entry.
 */
public class GroupBean {
    /**
     * Primitive, so a missing Id stays 0; FaceListActivity compares it with its groupId, which is
     * -1 without the extra, to leave the shown group out of the move targets.
     */
    private long Id;
    private String Name;
    private int Enabled;
    private int CanDel;
    /**
     * The edit form stores the index of the chosen label in the Face_Policy string array, e.g. the
     * second label gives 1; a label not found there gives -1.
     */
    private int Policy;
    /**
     * The edit form parses this from text and stores 0 for empty or non-numeric input.
     */
    private int Similarity;
    private List<Integer> ChnBuzzerOpt;
    private List<Integer> LatchTimeOpt;
    private List<Integer> UploadToCloud;
    private List<Integer> UploadToFtp;
    private List<Integer> SendEmail;
    private List<Integer> ShowThumbnail;
    private List<Integer> SaveImg;
    private List<List<Integer>> ChnAlarmOut;

    public long getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getEnabled() {
        return Enabled;
    }

    public void setEnabled(int Enabled) {
        this.Enabled = Enabled;
    }

    public int getCanDel() {
        return CanDel;
    }

    public int getPolicy() {
        return Policy;
    }

    public void setPolicy(int Policy) {
        this.Policy = Policy;
    }

    public int getSimilarity() {
        return Similarity;
    }

    public void setSimilarity(int Similarity) {
        this.Similarity = Similarity;
    }

    public List<Integer> getChnBuzzerOpt() {
        return ChnBuzzerOpt;
    }

    public List<Integer> getLatchTimeOpt() {
        return LatchTimeOpt;
    }

    public List<Integer> getUploadToCloud() {
        return UploadToCloud;
    }

    public List<Integer> getUploadToFtp() {
        return UploadToFtp;
    }

    public List<Integer> getSendEmail() {
        return SendEmail;
    }

    public List<Integer> getShowThumbnail() {
        return ShowThumbnail;
    }

    public List<Integer> getSaveImg() {
        return SaveImg;
    }

    public List<List<Integer>> getChnAlarmOut() {
        return ChnAlarmOut;
    }
}
