/*
 * Gathers app-wide helpers: the on-disk folder layout for snapshots, recordings, covers, logs and
 * temp files, and naming of media files inside it, plus channel-ability bit checks, unit and
 * screen helpers, language tags, Base64, network state and native log setup. The static path
 * fields are built once when the class loads, from the application's files folder and cache.
 * initFileDir must run before media files are written so the folders exist. Media names pack
 * device and channel identity between separators so they can be split back apart.
 */
package com.dallatia.camviewplus.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.functions.JniHandler;
import com.dallatia.camviewplus.functions.SDKDefine;
import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {

  /**
   * Opens the system details screen for this app's own package; NEW_TASK is added so it also works
   * when context is not an Activity.
   */
  public static void gotoAppSettingPage(Context context) {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
    context.startActivity(intent);
  }

  /**
   * Builds a label like "Front(4)" from a group name and its channel count.
   */
  public static String getGroupChannelCountString(String name, int total) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(name);
    stringBuilder.append("(");
    stringBuilder.append(total);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }


  /**
   * Evaluated at class load, so the application instance must already exist before anything
   * touches AppUtil; the trailing separator lets the folder names below be appended directly.
   */
  public static final String dataFilePath =
      DallaTiaApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator;

  /**
   * Every folder path below ends in a separator so file names can be concatenated onto it; these
   * fields are not final and can be reassigned at runtime.
   */
  public static String imagesPath = dataFilePath + "images" + File.separator;
  public static String videoPath = dataFilePath + "video" + File.separator;
  public static String videoCoverPath = videoPath + "cover" + File.separator;
  public static String imageWirelessPath = dataFilePath + "wireless" + File.separator;
  public static String logPath = dataFilePath + "log" + File.separator;
  public static String tempPath = dataFilePath + "temp" + File.separator;
  public static String faceIntelligencePath = dataFilePath + "faceIntelligence" + File.separator;
  /**
   * These two live under the app cache, the external one when there is one, rather than the
   * internal files folder.
   */
  public static String shareTempPath = PathUtils.getCachePathExternalFirst() + File.separator + "share" + File.separator;
  public static String qrCodePath = PathUtils.getCachePathExternalFirst() + File.separator + "qrCode" + File.separator;

  /**
   * Creates each folder if missing, including the two cache folders; must run before any path from
   * getMediaFilePath is written to.
   */
  public static void initFileDir() {
    FileUtils.createOrExistsDir(imagesPath);
    FileUtils.createOrExistsDir(imageWirelessPath);
    FileUtils.createOrExistsDir(videoPath);
    FileUtils.createOrExistsDir(videoCoverPath);
    FileUtils.createOrExistsDir(logPath);
    FileUtils.createOrExistsDir(tempPath);
    FileUtils.createOrExistsDir(faceIntelligencePath);
    FileUtils.createOrExistsDir(qrCodePath);
    FileUtils.createOrExistsDir(shareTempPath);

  }

  /**
   * Empties seven of the folders but leaves the QR code and share cache folders as they are.
   */
  public static void deleteFileDir() {
    FileUtils.deleteAllInDir(imagesPath);
    FileUtils.deleteAllInDir(imageWirelessPath);
    FileUtils.deleteAllInDir(videoPath);
    FileUtils.deleteAllInDir(videoCoverPath);
    FileUtils.deleteAllInDir(logPath);
    FileUtils.deleteAllInDir(tempPath);
    FileUtils.deleteAllInDir(faceIntelligencePath);
  }

  //2m
  private static final int MAX_SIZE = 2 * 1024 * 1024;

  /**
   * Hands the native log layer a JSON config: the log folder, a 2 MB size cap and p2p logging
   * turned on.
   */
  public static void initRSNetLog() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("directory", logPath);
      jsonObject.put("max size", MAX_SIZE);
      jsonObject.put("enable p2p log", true);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    JniHandler.rs_init_log(jsonObject.toString());
  }

  /**
   * Same config as initRSNetLog, passed to the extended init with a null second argument.
   */
  public static void initRSLogEx() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("directory", logPath);
      jsonObject.put("max size", MAX_SIZE);
      jsonObject.put("enable p2p log", true);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    JniHandler.rs_init_log_ex(jsonObject.toString(), null);
  }

  /**
   * Builds the title plus a zero-padded local time stamp in the form year_MM_dd_HH_mm_ss, so a
   * month of 3 becomes 03. The title is trimmed first, and a type other than VIDEO, IMAGE or
   * VIDEOCOVER gives an empty name.
   */
  private static String getMediaFileName(String type, String title) {
    Calendar cal = Calendar.getInstance();
    String year = String.valueOf(cal.get(Calendar.YEAR));
    int mon = cal.get(Calendar.MONTH) + 1;
    int day = cal.get(Calendar.DAY_OF_MONTH);
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int min = cal.get(Calendar.MINUTE);
    int sec = cal.get(Calendar.SECOND);

    String month = mon < 10 ? "0" + mon : String.valueOf(mon);
    String sday = day < 10 ? "0" + day : String.valueOf(day);
    String shour = hour < 10 ? "0" + hour : String.valueOf(hour);
    String smin = min < 10 ? "0" + min : String.valueOf(min);
    String ssec = sec < 10 ? "0" + sec : String.valueOf(sec);

    String date = year + "_" + month + "_" + sday + "_" + shour + "_" + smin + "_" + ssec;

    title = title.trim();

    String fileName = "";

    if (type.equals("VIDEO")) {
      fileName = title + date + ".mp4";
    } else if (type.equals("IMAGE")) {
      fileName = title + date + ".jpg";
    } else if (type.equals("VIDEOCOVER")) {
      fileName = title + date + ".jpg";
    }

    return fileName;

  }

  /**
   * Like getMediaFileName but appends a raw millisecond stamp, so two calls in the same
   * millisecond with the same title give the same name.
   */
  private static String getMediaFileNameByStamp(String type, String title, long stamp) {
    String fileName = "";

    title = title.trim();
    if (type.equals("VIDEO")) {
      fileName = title + stamp + ".mp4";
    } else if (type.equals("IMAGE")) {
      fileName = title + stamp + ".jpg";
    } else if (type.equals("VIDEOCOVER")) {
      fileName = title + stamp + ".jpg";
    }

    return fileName;

  }

  /**
   * Joins the fields in a media file name; the regex form escapes the caret so String.split treats
   * the separator literally.
   */
  public static final String fileSeparator = "%^%";
  public static final String fileSeparatorRegex = "%\\^%";

  /**
   * Returns {file, cover}. For VIDEO both slots are filled and share one time stamp: title
   * K%^%Cam%^%7%^%Front%^% at stamp 1234 gives video/K%^%Cam%^%7%^%Front%^%1234.mp4 and
   * video/cover/ with the same name ending .jpg. For IMAGE only slot 0 is set and slot 1 stays
   * null, and any other type leaves both null.
   */
  public static String[] getMediaFilePath(RSChannel channel, String type) {
    String[] fullNames = new String[2];

    RSDevice actualDevice = channel.getmDevice();
    ChannelModel channelModel = channel.getModel();
    DeviceModel deviceModel = actualDevice.getModel();

    String title =
        deviceModel.getPrimaryKey() + fileSeparator + deviceModel.getDevName() + fileSeparator + channelModel.getPrimaryKey() +
            fileSeparator + channelModel.getChannelName() + fileSeparator;

    long timeMills = System.currentTimeMillis();
    String filePath = getMediaFileNameByStamp(type, title, timeMills);
    if (type.equals("VIDEO")) {
      String coverName = getMediaFileNameByStamp("VIDEOCOVER", title, timeMills);
      fullNames[0] = videoPath + filePath;
      fullNames[1] = videoCoverPath + coverName;
    } else if (type.equals("IMAGE")) {
      fullNames[0] = imagesPath + filePath;
    }
    return fullNames;
  }

  /**
   * Single-path form for a caller-built title; an unknown type returns an empty string.
   */
  public static String getMediaFilePath(String title, String type) {
    String fileName = getMediaFileNameByStamp(type, title, System.currentTimeMillis());
    String out = "";
    switch (type) {
      case "IMAGE":
        out = imagesPath + fileName;
        break;
      case "VIDEO":
        out = videoPath + fileName;
        break;
      case "VIDEOCOVER":
        out = videoCoverPath + fileName;
        break;
    }
    return out;
  }

  /**
   * Wireless snapshots are named only by device key and channel number, e.g. K_3.jpg, so each new
   * snapshot for that channel gets the same path as the last. VIDEO, VIDEOCOVER and any other type
   * return an empty string.
   */
  public static String getMediaWirelessFilePath(RSChannel channel, String type) {
    RSDevice actualDevice = channel.getmDevice();
    ChannelModel channelModel = channel.getModel();
    DeviceModel deviceModel = actualDevice.getModel();
    String filename = deviceModel.getPrimaryKey() + "_" + channelModel.getChannelNO();
    String out = "";
    switch (type) {
      case "IMAGE":
        out = imageWirelessPath + filename + ".jpg";
        break;
      case "VIDEO":
      case "VIDEOCOVER":
        break;
    }
    return out;
  }

  /**
   * Returns the object unchanged so the check can be used inline in an assignment.
   */
  public static <T> T checkNotNull(@Nullable T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  /**
   * Concatenates bt1 then bt2 into a new array; neither may be null.
   */
  public static byte[] bytesMerger(byte[] bt1, byte[] bt2) {
    byte[] bt3 = new byte[bt1.length + bt2.length];
    System.arraycopy(bt1, 0, bt3, 0, bt1.length);
    System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
    return bt3;
  }

  /**
   * Renders n as 32 ASCII characters of '0' and '1', left-padded with '0'. For n = 5 the binary is
   * 101, so 29 '0' bytes are followed by 1, 0, 1. A value whose binary needs more than 32 digits,
   * which includes any negative long, matches neither branch and leaves 32 zero bytes.
   */
  public static byte[] long2Bytes(long n) {
    byte[] result = new byte[32];
    byte[] buf = null;
    char[] c = null;
    c = Long.toBinaryString(n).toCharArray();
    int length = c.length;
    if (length < 32) {
      int pos = 32 - length;
      for (int idx = 0; idx < pos; idx++) {
        result[idx] = 0x30;
      }
      buf = String.valueOf(c).getBytes();
      for (int i = 0; i < length; i++) {
        result[pos] = buf[i];
        pos++;
      }

    } else if (length == 32) {
      buf = String.valueOf(c).getBytes();
      for (int i = 0; i < length; i++) {
        result[i] = buf[i];
      }
    }

    return result;
  }

  /**
   * Reads the ASCII bit for channelNum from a 32-byte array in the long2Bytes layout, where the
   * last byte is bit 0. With abilities built from n = 5, channel 0 reads index 31 ('1', true) and
   * channel 1 reads index 30 ('0', false). channelNum must be 0 to 31 or the index is out of
   * range.
   */
  public static boolean checkChannelAbility(int channelNum, byte[] abilities) {
    if (abilities == null) {
      return false;
    }
    boolean isExistCH = false;
    if (abilities[32 - channelNum - 1] == 0x31) {
      isExistCH = true;
    }
    return isExistCH;
  }

  /**
   * Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5
   * px.
   */
  public static int dp2px(Context context, int dp) {
    return (int) ((dp * AppUtil.getDensity(context)) + 0.5);
  }

  /**
   * Cached screen density shared by all callers; 0 means not yet read, and once set it is never
   * refreshed.
   */
  public static float sDensity = 0;

  public static float getDensity(Context context) {
    if (sDensity == 0) {
      sDensity = getDisplayMetrics(context).density;
    }
    return sDensity;
  }

  public static DisplayMetrics getDisplayMetrics(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager WM = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    WM.getDefaultDisplay().getMetrics(metrics);
    return metrics;
  }

  /**
   * Checks the requested orientation only, not the current one, so an Activity with no fixed
   * orientation counts as not portrait.
   */
  public static boolean isOrientationPortrait(Activity activity) {
    return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
  }

  /**
   * Left-pads num's binary to len digits using a string of len zeros cut from 1 << len. For num 5
   * and len 4: zeros 0000, binary 101, pad zero.substring(3) = 0, result 0101. A binary already
   * len digits or longer is returned as it is.
   */
  public static String toBinary(int num, int len) {
    String zero = Integer.toBinaryString(1 << len).substring(1);
    String binary = Integer.toBinaryString(num);
    if (binary.length() < len) {
      binary = zero.substring(binary.length()) + binary;
    }
    return binary;
  }

  /**
   * Reads the system locale, not the app's. Chinese becomes zh-Hans for mainland China and zh-Hant
   * for every other region, and other languages return just the code, e.g. en.
   */
  public static String getCurrentSystemLanguage() {
    Locale locale;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locale = Resources.getSystem().getConfiguration().getLocales().get(0);
    } else {
      locale = Resources.getSystem().getConfiguration().locale;
    }
    String language = locale.getLanguage();
    if (language.equals("zh")) {
      language += "-" + (locale.getCountry().equals("CN") ? "Hans" : "Hant");
    }
    return language;
  }

  /**
   * Uses the process default locale and always includes the dash, so a locale without a country
   * gives e.g. "en-".
   */
  public static final String getLocaleLanguage() {
    Locale locale = Locale.getDefault();
    return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
  }


  /**
   * Unlike AlarmUtil.getRecordType, I/O alarms map to IORecord here, and every unmatched type,
   * including intelligent alarms, maps to NormalRecord rather than -1.
   */
  public static int getRecordTypeByAlarmType(int alarmType) {
    if (alarmType == RSDefine.RSAlarmType.INTF_IO_ALARM_E.getValue()) {
      return SDKDefine.RecordType.IORecord;
    }
    if (alarmType == RSDefine.RSAlarmType.INTF_MOTION_ALARM_E.getValue()) {
      return SDKDefine.RecordType.MotionRecord;
    } else if (alarmType == RSDefine.RSAlarmType.INTF_ALARM_TYPE_PIR_E.getValue()) {
      return SDKDefine.RecordType.PIRRecord;
    } else {
      return SDKDefine.RecordType.NormalRecord;
    }
  }

  /**
   * Splits seconds into hours, minutes and seconds and drops zero parts: 3725 gives 1hour2min5sec,
   * 3600 gives 1hour, and 0 gives an empty string.
   */
  public static String getTimeSize(int time) {

    int s = time % 60;
    time /= 60;
    int min = time % 60;
    time /= 60;

    StringBuilder sb = new StringBuilder();
    if (time > 0) {
      sb.append(time).append("hour");
    }

    if (min > 0) {
      sb.append(min).append("min");
    }

    if (s > 0) {
      sb.append(s).append("sec");
    }

    return sb.toString();
  }

  /**
   * Encodes the UTF-8 bytes without line breaks; Base64 output is ASCII, so the default charset is
   * enough to build the string.
   */
  public static String Base64Encode(String data) throws UnsupportedEncodingException {
    byte[] encbytes = Base64.encode(data.getBytes("UTF-8"), Base64.NO_WRAP);
    return new String(encbytes);
  }

  /**
   * Input that is not valid Base64 makes the platform decoder throw IllegalArgumentException.
   */
  public static String Base64Decode(String data) throws UnsupportedEncodingException {
    byte[] debytes = Base64.decode(data, Base64.NO_WRAP);
    return new String(debytes, "UTF-8");
  }

  /**
   * Builds a UUID from two hashes: a nine-digit string of "35" plus each listed build field's
   * length mod 10, and the device serial read by reflection. Any failure reading the serial falls
   * back to the fixed text "serial", and the result then depends only on the build fields.
   */
  public static String getUniqueID() {

    StringBuilder builder = new StringBuilder();
    builder.append("35");

    builder.append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10);

    builder.append(Build.CPU_ABI.length() % 10).append(Build.DEVICE.length() % 10);

    builder.append(Build.MANUFACTURER.length() % 10).append(Build.MODEL.length() % 10);

    builder.append(Build.PRODUCT.length() % 10);

    String serial;

    try {

      serial = Build.class.getField("SERIAL").get(null).toString();

      return new UUID(builder.toString().hashCode(), serial.hashCode()).toString();

    } catch (final Exception exception) {

      serial = "serial";

      return new UUID(builder.toString().hashCode(), serial.hashCode()).toString();
    }

  }

  /**
   * Returns false when the service is missing or there is no active network; otherwise the active
   * network must be both connected and in the CONNECTED state.
   */
  @SuppressLint("MissingPermission")
  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager != null) {
      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
      return activeNetInfo != null && activeNetInfo.isConnected()
          && activeNetInfo.getState() == NetworkInfo.State.CONNECTED;
    }
    return false;
  }

  /**
   * Reads a big-endian int from bytes 60 to 63 of the file; any of the four bytes the read does
   * not fill stay zero. The file is closed in every case, while errors from opening or reading
   * propagate.
   */
  public static int getDbVersionFromFile(File file) throws Exception {
    RandomAccessFile r = null;
    try {
      r = new RandomAccessFile(file, "r");
      r.seek(60);
      byte[] temp = new byte[4];
      r.read(temp, 0, 4);
      return ByteBuffer.wrap(temp).getInt();
    } finally {
      if (r != null) {
        try {
          r.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Picks a grid size for count views: 1 for a count up to 1, then 4, 6 and 9, and 16 above 9. For
   * 5 views the 6-pane grid is chosen.
   */
  public static int getShowView(int count) {
    int showView = 4;
    if (count > 9) {
      showView = 16;
    } else if (count > 6 && count <= 9) {
      showView = 9;
    } else if (count > 4 & count <= 6) {
      showView = 6;
    } else if (count > 1 && count <= 4) {
      showView = 4;
    } else if (count <= 1) {
      showView = 1;
    }
    return showView;
  }

}
