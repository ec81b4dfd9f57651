/*
 * Builds the row lists behind the face intelligence edit and settings screens. Each builder turns
 * a face record, a group record, a group settings helper or fixed defaults into an ordered list of
 * view models, one per row, setting the label, edit field or text, switch and icon on each. Rows
 * carry a string resource id as their request type, usually the same id as their label, and
 * getItemModelByKey later finds a row again by that id. A builder returns null when a required
 * argument is null, and includes or omits some rows depending on flags or values in its input. The
 * alarm output builders read per-output lists from the group and ask FaceGroupInfoUtil whether the
 * current channel is set in each.
 */
package com.dallatia.camviewplus.faceintelligence.multiitemmodel;

import android.content.Context;
import android.view.View;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.adapter.multiAdapter.BaseMultiItemViewModel;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.FaceInfoBean;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.GroupBean;
import com.dallatia.camviewplus.faceintelligence.editgroupinfo.FaceGroupInfoUtil;
import com.dallatia.camviewplus.functions.FaceIntelligenceDefine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Holds only static builders and keeps no fields, so each call creates fresh view models.
 */
public class InfoEditItemDataServer {

	/**
	 * Scans the list in order and returns the first item whose request type equals requestType. A
	 * null list, null elements and no match all end in null. Because the similarity id is used in
	 * more than one builder, the lookup is only unambiguous within a single list.
	 */
	public static BaseMultiItemViewModel getItemModelByKey(List<BaseMultiItemViewModel> items, int requestType) {
		BaseMultiItemViewModel item = null;
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				item = items.get(i);
				if (item != null) {
					if (requestType == item.getRequestType()) {
						return item;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Builds the person edit form from a face record. Rows come out in a fixed order: name, sex,
	 * then groups only in simple mode, then age, country, nation, native place, ID code, job,
	 * phone, email, domicile and remark. The optional groups row shifts every later position by
	 * one, but a lookup by request type is not affected. Only the name row gets the required icon,
	 * and remark uses the second edit text row type.
	 */
	public static List<BaseMultiItemViewModel> getInfoEditItemData(Context context, FaceInfoBean data, boolean isSimpleMode) {
		if (context == null || data == null) {
			return null;
		}
		List<BaseMultiItemViewModel> items = new ArrayList<>();
		// name
		EditTextType1ItemViewModel nameModel = new EditTextType1ItemViewModel(context);
		nameModel.setRequestType(R.string.FACE_FACES_ADD_NAME);
		nameModel.setLeftTextView(R.string.FACE_FACES_ADD_NAME, View.VISIBLE);
		nameModel.setCenterEditText(data.getName(), 103, View.VISIBLE);
		nameModel.setRightImageView(R.drawable.ic_required, View.VISIBLE);
		items.add(nameModel);
		// sex
		TextViewType1ItemViewModel sexModel = new TextViewType1ItemViewModel(context);
		sexModel.setRequestType(R.string.FACE_FACES_ADD_SEX);
		sexModel.setLeftTextView(R.string.FACE_FACES_ADD_SEX, View.VISIBLE);
		// A sex code of 0 shows the female string, and any other value, such as 1 or -1, shows
		// male.
		String sexString = context.getString(0 == data.getSex() ? R.string.FACE_DATA_SEX_FEMALE : R.string.FACE_DATA_SEX_MALE);
		sexModel.setCenterTextView(sexString, 21, View.VISIBLE);
		sexModel.setRightImageView(R.drawable.ic_collapsed, View.VISIBLE);
		items.add(sexModel);
		if (isSimpleMode) {
			// groups
			TextViewType1ItemViewModel groupsModel = new TextViewType1ItemViewModel(context);
			groupsModel.setRequestType(R.string.FACE_FACES_ADD_GROUP);
			groupsModel.setLeftTextView(R.string.FACE_FACES_ADD_GROUP, View.VISIBLE);
			// The groups row starts with empty text; nothing here fills it from the record.
			groupsModel.setCenterTextView("", 21, View.VISIBLE);
			groupsModel.setRightImageView(R.drawable.ic_collapsed, View.VISIBLE);
			items.add(groupsModel);
		}
		// age
		EditTextType1ItemViewModel ageModel = new EditTextType1ItemViewModel(context);
		ageModel.setRequestType(R.string.FACE_FACES_ADD_AGE);
		ageModel.setLeftTextView(R.string.FACE_FACES_ADD_AGE, View.VISIBLE);
		// In simple mode the age field starts blank instead of showing data.getAge(); otherwise an
		// age of 0 would appear as "0".
		String age = isSimpleMode ? "" : String.valueOf(data.getAge());
		ageModel.setCenterEditText(age, 255, View.VISIBLE);
		items.add(ageModel);
		// country
		TextViewType1ItemViewModel countryModel = new TextViewType1ItemViewModel(context);
		countryModel.setRequestType(R.string.FACE_FACES_ADD_COUNTRY);
		countryModel.setLeftTextView(R.string.FACE_FACES_ADD_COUNTRY, View.VISIBLE);
		// Country is shown as text with a collapse icon rather than as an edit field, filled
		// straight from the record.
		countryModel.setCenterTextView(data.getCountry(), 21, View.VISIBLE);
		countryModel.setRightImageView(R.drawable.ic_collapsed, View.VISIBLE);
		items.add(countryModel);
		// nation
		EditTextType1ItemViewModel nationModel = new EditTextType1ItemViewModel(context);
		nationModel.setRequestType(R.string.FACE_FACES_ADD_NATION);
		nationModel.setLeftTextView(R.string.FACE_FACES_ADD_NATION, View.VISIBLE);
		nationModel.setCenterEditText(data.getNation(), 103, View.VISIBLE);
		items.add(nationModel);
		// nativePlace
		EditTextType1ItemViewModel nativePlaceModel = new EditTextType1ItemViewModel(context);
		nativePlaceModel.setRequestType(R.string.FACE_FACES_ADD_NATIVEPLACE);
		nativePlaceModel.setLeftTextView(R.string.FACE_FACES_ADD_NATIVEPLACE, View.VISIBLE);
		nativePlaceModel.setCenterEditText(data.getNativePlace(), 103, View.VISIBLE);
		items.add(nativePlaceModel);
		// idCode
		EditTextType1ItemViewModel idCodeModel = new EditTextType1ItemViewModel(context);
		idCodeModel.setRequestType(R.string.FACE_FACES_ADD_IDCODE);
		idCodeModel.setLeftTextView(R.string.FACE_FACES_ADD_IDCODE, View.VISIBLE);
		idCodeModel.setCenterEditText(data.getIdCode(), 103, View.VISIBLE);
		items.add(idCodeModel);
		// job
		EditTextType1ItemViewModel jobModel = new EditTextType1ItemViewModel(context);
		jobModel.setRequestType(R.string.FACE_FACES_ADD_JOB);
		jobModel.setLeftTextView(R.string.FACE_FACES_ADD_JOB, View.VISIBLE);
		jobModel.setCenterEditText(data.getJob(), 103, View.VISIBLE);
		items.add(jobModel);
		// phone
		EditTextType1ItemViewModel phoneModel = new EditTextType1ItemViewModel(context);
		phoneModel.setRequestType(R.string.FACE_FACES_ADD_PHONE);
		phoneModel.setLeftTextView(R.string.FACE_FACES_ADD_PHONE, View.VISIBLE);
		phoneModel.setCenterEditText(data.getPhone(), 104, View.VISIBLE);
		items.add(phoneModel);
		// email
		EditTextType1ItemViewModel emailModel = new EditTextType1ItemViewModel(context);
		emailModel.setRequestType(R.string.FACE_FACES_ADD_EMAIL);
		emailModel.setLeftTextView(R.string.FACE_FACES_ADD_EMAIL, View.VISIBLE);
		emailModel.setCenterEditText(data.getEmail(), 103, View.VISIBLE);
		items.add(emailModel);
		// domicile
		EditTextType1ItemViewModel domicileModel = new EditTextType1ItemViewModel(context);
		domicileModel.setRequestType(R.string.FACE_FACES_ADD_DOMICILE);
		domicileModel.setLeftTextView(R.string.FACE_FACES_ADD_DOMICILE, View.VISIBLE);
		domicileModel.setCenterEditText(data.getDomicile(), 103, View.VISIBLE);
		items.add(domicileModel);
		// remark
		EditTextType2ItemViewModel remarkModel = new EditTextType2ItemViewModel(context);
		remarkModel.setRequestType(R.string.FACE_FACES_ADD_REMARK);
		remarkModel.setLeftTextView(R.string.FACE_FACES_ADD_REMARK, View.VISIBLE);
		remarkModel.setCenterEditText(data.getRemark(), 103, View.VISIBLE);
		items.add(remarkModel);
		return items;
	}

	/**
	 * Builds the snapshot search form with defaults: similarity 70 with a "%" label after it, a
	 * result count of 200, the group-list placeholder string for alarm groups, and a time range
	 * covering the current day.
	 */
	public static List<BaseMultiItemViewModel> getSearchSnapedFacesInfoEditItemData(Context context) {
		if (context == null) {
			return null;
		}
		List<BaseMultiItemViewModel> items = new ArrayList<>();
		// similarity
		EditTextType1ItemViewModel similarityModel = new EditTextType1ItemViewModel(context);
		similarityModel.setRequestType(R.string.FACE_FACES_SEARCH_RESULT_SIMILARITY);
		similarityModel.setLeftTextView(R.string.FACE_FACES_SEARCH_RESULT_SIMILARITY, View.VISIBLE);
		similarityModel.setCenterEditText("70", 100, View.VISIBLE);
		similarityModel.setRightTextView("%", View.VISIBLE);
		items.add(similarityModel);
		// count
		EditTextType1ItemViewModel countModel = new EditTextType1ItemViewModel(context);
		countModel.setRequestType(R.string.FACE_FACES_SEARCH_COUNT);
		countModel.setLeftTextView(R.string.FACE_FACES_SEARCH_COUNT, View.VISIBLE);
		countModel.setCenterEditText("200", 101, View.VISIBLE);
		items.add(countModel);
		// alarmGroup
		TextViewType1ItemViewModel alarmGroupModel = new TextViewType1ItemViewModel(context);
		alarmGroupModel.setRequestType(R.string.FACE_FACES_SEARCH_ALARMGROUP);
		alarmGroupModel.setLeftTextView(R.string.FACE_FACES_SEARCH_ALARMGROUP, View.VISIBLE);
		String groupListStr = context.getString(R.string.FACE_FACES_SEARCH_GROUPLIST);
		alarmGroupModel.setCenterTextView(groupListStr, 21, View.VISIBLE);
		alarmGroupModel.setRightImageView(R.drawable.ic_collapsed, View.VISIBLE);
		items.add(alarmGroupModel);
		// startTime
		TextViewType1ItemViewModel startTimeModel = new TextViewType1ItemViewModel(context);
		startTimeModel.setRequestType(R.string.FACE_FACES_SEARCH_STARTTIME);
		startTimeModel.setLeftTextView(R.string.FACE_FACES_SEARCH_STARTTIME, View.VISIBLE);
		// One Date serves both ends of the range. It is set to 00:00:00 and formatted for the
		// start row before being moved to 23:59:59 for the end row, so the start string must be
		// produced first. Milliseconds keep their current value, which the pattern does not print.
		// Called at 14:05 on some day D, the rows read "D 00:00:00" and "D 23:59:59".
		Date binDate = new Date();
		// A fixed locale makes the formatted text independent of the device locale.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		binDate.setHours(0);
		binDate.setMinutes(0);
		binDate.setSeconds(0);
		startTimeModel.setCenterTextView(simpleDateFormat.format(binDate), 21, View.VISIBLE);
		startTimeModel.setRightImageView(R.drawable.ic_collapsed, View.VISIBLE);
		items.add(startTimeModel);
		// endTime
		TextViewType1ItemViewModel endTimeModel = new TextViewType1ItemViewModel(context);
		endTimeModel.setRequestType(R.string.FACE_FACES_SEARCH_ENDTIME);
		endTimeModel.setLeftTextView(R.string.FACE_FACES_SEARCH_ENDTIME, View.VISIBLE);
		binDate.setHours(23);
		binDate.setMinutes(59);
		binDate.setSeconds(59);
		endTimeModel.setCenterTextView(simpleDateFormat.format(binDate), 21, View.VISIBLE);
		endTimeModel.setRightImageView(R.drawable.ic_collapsed, View.VISIBLE);
		items.add(endTimeModel);
		return items;
	}

	/**
	 * Builds the details list for a snapped face: snap time, channel and similarity rows, all
	 * starting with empty text and no icon.
	 */
	public static List<BaseMultiItemViewModel> getSnapedFacesDetailsInfoEditItemData(Context context) {
		if (context == null) {
			return null;
		}
		List<BaseMultiItemViewModel> items = new ArrayList<>();
		// snapTime
		TextViewType1ItemViewModel snapTimeModel = new TextViewType1ItemViewModel(context);
		snapTimeModel.setRequestType(R.string.FACE_FACES_SEARCH_RESULT_SNAPTIME);
		snapTimeModel.setLeftTextView(R.string.FACE_FACES_SEARCH_RESULT_SNAPTIME, View.VISIBLE);
		snapTimeModel.setCenterTextView("", 21, View.VISIBLE);
		items.add(snapTimeModel);
		// channel
		TextViewType1ItemViewModel channelModel = new TextViewType1ItemViewModel(context);
		channelModel.setRequestType(R.string.FACE_FACES_SEARCH_RESULT_CHANNEL);
		channelModel.setLeftTextView(R.string.FACE_FACES_SEARCH_RESULT_CHANNEL, View.VISIBLE);
		channelModel.setCenterTextView("", 21, View.VISIBLE);
		items.add(channelModel);
		// similarity
		TextViewType1ItemViewModel similarityModel = new TextViewType1ItemViewModel(context);
		similarityModel.setRequestType(R.string.FACE_FACES_SEARCH_RESULT_SIMILARITY);
		similarityModel.setLeftTextView(R.string.FACE_FACES_SEARCH_RESULT_SIMILARITY, View.VISIBLE);
		similarityModel.setCenterTextView("", 21, View.VISIBLE);
		items.add(similarityModel);
		return items;
	}

	/**
	 * Builds the group edit form. Name, the enabled switch, similarity with a "%" suffix, and
	 * alarm rows are always present. The policy row appears only when the group's canDel value is
	 * nonzero, and the face list row only when its policy is not DLDT_Unknown.
	 */
	public static List<BaseMultiItemViewModel> getGroupModifyInfoEditItemData(Context context, GroupBean data, String[] policyArr) {
		if (context == null || data == null) {
			return null;
		}
		List<BaseMultiItemViewModel> items = new ArrayList<>();
		// name
		EditTextType1ItemViewModel nameModel = new EditTextType1ItemViewModel(context);
		nameModel.setRequestType(R.string.FACE_GROUP_EDIT_NAME);
		nameModel.setLeftTextView(R.string.FACE_GROUP_EDIT_NAME, View.VISIBLE);
		nameModel.setCenterEditText(data.getName(), 103, View.VISIBLE);
		items.add(nameModel);
		// enabled
		SwitchType1ItemViewModel enabledModel = new SwitchType1ItemViewModel(context);
		enabledModel.setRequestType(R.string.FACE_GROUP_EDIT_ENABLED);
		enabledModel.setLeftTextView(R.string.FACE_GROUP_EDIT_ENABLED, View.VISIBLE);
		// Only an enabled value of exactly 1 turns the switch on; 0, 2 or any other value leaves
		// it off.
		boolean isEnableChecked = (1 == data.getEnabled());
		enabledModel.setRightSwitch(isEnableChecked, View.VISIBLE);
		items.add(enabledModel);
		// policy
		if (0 != data.getCanDel()) {
			// The policy value is an index into policyArr, and values outside the array show empty
			// text. With three entries, policy 2 shows policyArr[2], while 3 or -1 show "".
			String policyStr = (data.getPolicy() >= 0 && data.getPolicy() < policyArr.length) ? policyArr[data.getPolicy()] : "";
			TextViewType1ItemViewModel policyModel = new TextViewType1ItemViewModel(context);
			policyModel.setRequestType(R.string.FACE_GROUP_EDIT_POLICY);
			policyModel.setLeftTextView(R.string.FACE_GROUP_EDIT_POLICY, View.VISIBLE);
			policyModel.setCenterTextView(policyStr, 21, View.VISIBLE);
			policyModel.setRightImageView(R.drawable.ic_collapsed, View.VISIBLE);
			items.add(policyModel);
		}
		// similarity
		EditTextType1ItemViewModel similarityModel = new EditTextType1ItemViewModel(context);
		similarityModel.setRequestType(R.string.FACE_GROUP_EDIT_SIMILARITY);
		similarityModel.setLeftTextView(R.string.FACE_GROUP_EDIT_SIMILARITY, View.VISIBLE);
		similarityModel.setCenterEditText(String.valueOf(data.getSimilarity()), 100, View.VISIBLE);
		similarityModel.setRightTextView("%", View.VISIBLE);
		items.add(similarityModel);
		// alarm
		TextViewType1ItemViewModel alarmModel = new TextViewType1ItemViewModel(context);
		alarmModel.setRequestType(R.string.FACE_GROUP_EDIT_ALARM);
		alarmModel.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARM, View.VISIBLE);
		alarmModel.setCenterTextView("", 21, View.VISIBLE);
		alarmModel.setRightImageView(R.drawable.ic_collapsed, View.VISIBLE);
		items.add(alarmModel);
		// faceList
		if (data.getPolicy() != FaceIntelligenceDefine.DLDetectPolicy.DLDT_Unknown.getValue()) {
			TextViewType1ItemViewModel faceListModel = new TextViewType1ItemViewModel(context);
			faceListModel.setRequestType(R.string.FACE_GROUP_EDIT_FACELIST);
			faceListModel.setLeftTextView(R.string.FACE_GROUP_EDIT_FACELIST, View.VISIBLE);
			faceListModel.setCenterTextView("", 21, View.VISIBLE);
			faceListModel.setRightImageView(R.drawable.ic_collapsed, View.VISIBLE);
			items.add(faceListModel);
		}
		return items;
	}

	/**
	 * Builds a group's alarm settings list from FaceGroupInfoUtil. It has an alarm output row with
	 * empty text, buzzer and latch time rows showing text from the helper, then switches for
	 * saving the face, saving the background, showing thumbnails, sending email, FTP upload when
	 * allowed, and cloud upload.
	 */
	public static List<BaseMultiItemViewModel> getAlarmSettingEditInfoItemData(Context context, FaceGroupInfoUtil faceGroupUtils) {
		if (context == null || faceGroupUtils == null) {
			return null;
		}
		List<BaseMultiItemViewModel> items = new ArrayList<>();
		// alarmout
		TextViewType1ItemViewModel alarmoutModel = new TextViewType1ItemViewModel(context);
		alarmoutModel.setRequestType(R.string.FACE_GROUP_EDIT_ALARM_ALARMOUT);
		alarmoutModel.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARM_ALARMOUT, View.VISIBLE);
		alarmoutModel.setCenterTextView("", 21, View.VISIBLE);
		alarmoutModel.setRightImageView(R.drawable.ic_collapsed, View.VISIBLE);
		items.add(alarmoutModel);
		// buzzer
		TextViewType1ItemViewModel buzzerModel = new TextViewType1ItemViewModel(context);
		buzzerModel.setRequestType(R.string.FACE_GROUP_EDIT_ALARM_BUZZER);
		buzzerModel.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARM_BUZZER, View.VISIBLE);
		String buzzerContent = faceGroupUtils.getBuzzerContent();
		buzzerModel.setCenterTextView(buzzerContent, 21, View.VISIBLE);
		buzzerModel.setRightImageView(R.drawable.ic_collapsed, View.VISIBLE);
		items.add(buzzerModel);
		// latchtime
		TextViewType1ItemViewModel latchtimeModel = new TextViewType1ItemViewModel(context);
		latchtimeModel.setRequestType(R.string.FACE_GROUP_EDIT_ALARM_LATCHTIME);
		latchtimeModel.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARM_LATCHTIME, View.VISIBLE);
		String latchtimeContent = faceGroupUtils.getLatchTimeContent();
		latchtimeModel.setCenterTextView(latchtimeContent, 21, View.VISIBLE);
		latchtimeModel.setRightImageView(R.drawable.ic_collapsed, View.VISIBLE);
		items.add(latchtimeModel);
		// SaveFace
		SwitchType1ItemViewModel saveFaceModel = new SwitchType1ItemViewModel(context);
		saveFaceModel.setRequestType(R.string.FACE_GROUP_EDIT_ALARM_SAVEFACE);
		saveFaceModel.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARM_SAVEFACE, View.VISIBLE);
		boolean showSaveface = faceGroupUtils.isSaveFaceEnable();
		saveFaceModel.setRightSwitch(showSaveface,View.VISIBLE);
		items.add(saveFaceModel);
		// SaveBackgroud
		SwitchType1ItemViewModel saveBgModel = new SwitchType1ItemViewModel(context);
		saveBgModel.setRequestType(R.string.FACE_GROUP_EDIT_ALARM_SAVBACKGROUND);
		saveBgModel.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARM_SAVBACKGROUND, View.VISIBLE);
		boolean bgSelected = faceGroupUtils.isSaveBackgroudEnable();
		saveBgModel.setRightSwitch(bgSelected,View.VISIBLE);
		items.add(saveBgModel);
		// ShowThumbnail
		SwitchType1ItemViewModel showThumbnailModel = new SwitchType1ItemViewModel(context);
		showThumbnailModel.setRequestType(R.string.FACE_GROUP_EDIT_ALARM_SHOWTHUMBNAIL);
		showThumbnailModel.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARM_SHOWTHUMBNAIL, View.VISIBLE);
		boolean showThumbnail = faceGroupUtils.isShowThumbnailEnable();
		showThumbnailModel.setRightSwitch(showThumbnail,View.VISIBLE);
		items.add(showThumbnailModel);
		// sendEmail
		SwitchType1ItemViewModel sendEmailModel = new SwitchType1ItemViewModel(context);
		sendEmailModel.setRequestType(R.string.FACE_GROUP_EDIT_ALARM_SENDEMAIL);
		sendEmailModel.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARM_SENDEMAIL, View.VISIBLE);
		boolean sendEmail = faceGroupUtils.isSendEmailEnable();
		sendEmailModel.setRightSwitch(sendEmail,View.VISIBLE);
		items.add(sendEmailModel);
		// ftp
		if (faceGroupUtils.isShowUpLoadToFtp()) {
			SwitchType1ItemViewModel ftpModel = new SwitchType1ItemViewModel(context);
			ftpModel.setRequestType(R.string.FACE_GROUP_EDIT_ALARM_FTP);
			ftpModel.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARM_FTP, View.VISIBLE);
			boolean isFtpEnable = faceGroupUtils.isUpLoadToFtpEnable();
			ftpModel.setRightSwitch(isFtpEnable,View.VISIBLE);
			items.add(ftpModel);
		}
		// cloud
		SwitchType1ItemViewModel cloudModel = new SwitchType1ItemViewModel(context);
		cloudModel.setRequestType(R.string.FACE_GROUP_EDIT_ALARM_CLOUD);
		cloudModel.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARM_CLOUD, View.VISIBLE);
		boolean isCloudEnable = faceGroupUtils.isUpLoadToCloudEnable();
		cloudModel.setRightSwitch(isCloudEnable,View.VISIBLE);
		items.add(cloudModel);
		return items;
	}

	/**
	 * Builds one switch per local alarm output. It walks the group's per-output lists up to the
	 * helper's output count and stops early if the group holds fewer lists. It returns null only
	 * for a missing argument or group, and an empty list when the group has no output lists.
	 */
	public static List<BaseMultiItemViewModel> getAlarmOutEditItemData(Context context, FaceGroupInfoUtil faceGroupUtils) {
		if (context == null || faceGroupUtils == null || faceGroupUtils.getGroupBean() == null) {
			return null;
		}
		List<BaseMultiItemViewModel> items = new ArrayList<>();
		List<List<Integer>> lists = faceGroupUtils.getGroupBean().getChnAlarmOut();
		if (lists == null) {
			return items;
		}
		int channel = faceGroupUtils.getChannel();
		int alarmoutNum = faceGroupUtils.getAlarmOutNum();
		// With alarmoutNum 4 and three lists there are at most three rows. A null list at index 1
		// leaves that output out, so positions in the result stop matching output indexes.
		for (int i = 0; i < alarmoutNum; i++) {
			if (i >= lists.size()) {
				break;
			}
			List<Integer> list = lists.get(i);
			if (list == null) {
				continue;
			}
			SwitchType1ItemViewModel item = new SwitchType1ItemViewModel(context);
			// The helper checks the channel against this output's list; any nonzero result turns
			// the switch on.
			int enableState = faceGroupUtils.getChannelEnable(list, channel);
			// Indexes 0 to 3 choose the request type and label for local outputs one to four.
			if (0==i) {
				item.setRequestType(R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALONE);
				item.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALONE, View.VISIBLE);
				item.setRightSwitch(0 != enableState,View.VISIBLE);
			}else if (1==i) {
				item.setRequestType(R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALTWO);
				item.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALTWO, View.VISIBLE);
				item.setRightSwitch(0 != enableState,View.VISIBLE);
			}else if (2==i) {
				item.setRequestType(R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALTHREE);
				item.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALTHREE, View.VISIBLE);
				item.setRightSwitch(0 != enableState,View.VISIBLE);
			}else if (3==i) {
				item.setRequestType(R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALFOUR);
				item.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALFOUR, View.VISIBLE);
				item.setRightSwitch(0 != enableState,View.VISIBLE);
			}
			items.add(item);
		}
		return items;
	}

	/**
	 * Does the same walk as getAlarmOutEditItemData, but over the IPC outputs stored after the
	 * four local ones: it starts at index 4 and covers getOutputNum() entries.
	 */
	public static List<BaseMultiItemViewModel> getOutPutNumEditItemData(Context context, FaceGroupInfoUtil faceGroupUtils) throws JSONException {
		if (context == null || faceGroupUtils == null || faceGroupUtils.getGroupBean() == null) {
			return null;
		}
		List<BaseMultiItemViewModel> items = new ArrayList<>();
		List<List<Integer>> lists = faceGroupUtils.getGroupBean().getChnAlarmOut();
		if (lists == null) {
			return items;
		}
		int videoOutputNum = faceGroupUtils.getOutputNum();
		int channel = faceGroupUtils.getChannel();
		// IPC outputs follow the four local alarm outputs
		for (int i = 4; i < 4 + videoOutputNum; i++) {
			// With an output count of 2 the loop visits indexes 4 and 5; if only five lists exist,
			// it stops after index 4.
			if (i >= lists.size()) {
				break;
			}
			List<Integer> list = lists.get(i);
			if (list == null) {
				continue;
			}
			SwitchType1ItemViewModel item = new SwitchType1ItemViewModel(context);
			int enableState = faceGroupUtils.getChannelEnable(list, channel);
			// Indexes 4 and 5 choose the request type and label for IPC outputs one and two.
			if (4==i) {
				item.setRequestType(R.string.FACE_GROUP_EDIT_ALARMOUT_IPCONE);
				item.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARMOUT_IPCONE, View.VISIBLE);
				item.setRightSwitch(0 != enableState,View.VISIBLE);
			}else if (5==i) {
				item.setRequestType(R.string.FACE_GROUP_EDIT_ALARMOUT_IPCTWO);
				item.setLeftTextView(R.string.FACE_GROUP_EDIT_ALARMOUT_IPCTWO, View.VISIBLE);
				item.setRightSwitch(0 != enableState,View.VISIBLE);
			}
			items.add(item);
		}
		return items;
	}
}
