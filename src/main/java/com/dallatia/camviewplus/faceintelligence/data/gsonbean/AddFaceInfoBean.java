/*
 * Plain holder for a group id and an image string. The accessors only read and write the two
 * fields, and GrpId stays 0 until it is set.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * 添加人脸信息bean
 */
public class AddFaceInfoBean {
    private long GrpId;
    private String Image1;

    public long getGrpId() {
        return GrpId;
    }

    public void setGrpId(long grpId) {
        GrpId = grpId;
    }

    public String getImage1() {
        return Image1;
    }

    public void setImage1(String image1) {
        Image1 = image1;
    }
}
