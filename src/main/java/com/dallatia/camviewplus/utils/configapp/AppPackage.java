/*
 * Lists the application package name of each branded build. ProductUtil switches on these
 * constants to pick the matching AppProduct subclass, so each value must stay unique: Java rejects
 * two equal constants as case labels of one switch, and a value changed here changes which build a
 * package selects.
 */
package com.dallatia.camviewplus.utils.configapp;

public interface AppPackage {

    String Package_RXCamView = "com.client.rxcamview";
    String Package_BALANDI_BLUE = "com.client.balandi";
    String Package_Homeguardsafe = "com.homeguardsafe.client";
    String Package_SatvisionMobilePro = "com.client.satvision";
    String Package_Smeye = "com.dallatia.smeye";
    String Package_TalranexView = "com.talranex.client";
    String Package_ConCord_Security = "com.client.concord";
    String Package_rcammonitor = "com.client.rcammonitor";
    String Package_CD_QGLZ = "com.cd.cdqdlbs";
    String Package_Efvms = "com.everfocus.epro";
    String Package_LG_Ipsolute_AHD = "com.client.lgipsoluteahd";
    String Package_MaxxOne = "com.maxxone.client";
    String Package_BASCOM = "com.dallatia.bascom";
    String Package_dayzip = "com.client.dayzip";
    String Package_EYECAM = "com.client.eyecam";
    String Package_Mobile_CMS_safe = "com.client.mobilecmssafe";
    String Package_HDPRO_Mobile = "com.hdpromobile.client";
}
