/*
 * One registered face, used in both directions: it is parsed from replies, edited by
 * FaceInfoModifyViewModel, sent in AI_addFaces and AI_modifyFaces requests, and turned to JSON to
 * pass between FaceListActivity and the edit screen. Only plain getters and setters, with no
 * checks on any value.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * One registered face (an entry of FaceInfo). Image1 is the face picture as Base64 JPEG.
 */
public class FaceInfoBean {
    /**
     * A String, unlike the Long ids of AIGetAddedFacesById and the long GroupBean.getId(); after
     * an add, aiAddFacesCallback sets it from the first id in the reply.
     */
    private String Id;
    /**
     * Boxed, so an unset group stays null rather than 0; the edit form overwrites it only when a
     * group's name matches the chosen group row.
     */
    private Long GrpId;
    private String Name;
    /**
     * The edit form writes 0 when the sex row shows the female label and 1 otherwise, so an empty
     * row gives 1.
     */
    private int Sex;
    private int Age;
    private String Country;
    private String Nation;
    private String NativePlace;
    private String IdCode;
    private String Job;
    private String Phone;
    private String Email;
    private String Domicile;
    private String Remark;
    private String Image1;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public Long getGrpId() {
        return GrpId;
    }

    public void setGrpId(Long GrpId) {
        this.GrpId = GrpId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String Nation) {
        this.Nation = Nation;
    }

    public String getNativePlace() {
        return NativePlace;
    }

    public void setNativePlace(String NativePlace) {
        this.NativePlace = NativePlace;
    }

    public String getIdCode() {
        return IdCode;
    }

    public void setIdCode(String IdCode) {
        this.IdCode = IdCode;
    }

    public String getJob() {
        return Job;
    }

    public void setJob(String Job) {
        this.Job = Job;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getDomicile() {
        return Domicile;
    }

    public void setDomicile(String Domicile) {
        this.Domicile = Domicile;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getImage1() {
        return Image1;
    }

    public void setImage1(String Image1) {
        this.Image1 = Image1;
    }
}
