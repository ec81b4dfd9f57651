/*
 * Backs the About screen: it builds the version label shown in the UI and turns a tapped row
 * position into the matching action. onAboutItemClick sends each known position to another
 * activity, the Play Store page or the feedback email chooser, and every action is launched
 * through the Context given to the constructor.
 */
package com.dallatia.camviewplus.about;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.net.Uri;
import android.text.TextUtils;

import com.dallatia.camviewplus.BuildConfig;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.utils.SystemUtil;
import com.dallatia.camviewplus.utils.configapp.ProductUtil;

import java.util.List;

public class AboutModel implements AboutItemInterface{
    private Context mContext;
    /**
     * Starts with a placeholder label; the constructor overwrites it with the app_name string, a
     * space and BuildConfig.VERSION_NAME, e.g. "<app name> 2.0.0(build003)".
     */
    public final ObservableField<String> versionObservable = new ObservableField<>("CamView Plus 1.0.0");
    public AlarmInfoRepostiory alarmInfoRepostiory = AlarmInfoRepostiory.INSTANCE;
    private AboutItemModel aboutItemModel;
    private List<String> helpList;
    private String APP_NAME;
    /**
     * Only a starting value; sendEmail replaces it with the addresses from the product config
     * before building the intent.
     */
    private String emails[] = new String[]{"feedback@mail.example"};

    public AboutModel(Context context){
        mContext = context;
        versionObservable.set(mContext.getResources().getString(R.string.app_name)+" "+ BuildConfig.VERSION_NAME);
    }




    /**
     * Opens a chooser for apps that handle plain-text ACTION_SEND, with the recipients, an empty
     * body and a subject built from device model and system version, e.g. model "Pixel 3" and
     * version "9" give "Android-Pixel 3-9".
     */
    private void sendEmail(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        emails = ProductUtil.appConfig.getFeedbackEmail();
        intent.putExtra(Intent.EXTRA_EMAIL, emails);
        intent.putExtra(Intent.EXTRA_SUBJECT,
                "Android-" + SystemUtil.getSystemModel() + "-"
                        + SystemUtil.getSystemVersion());
        intent.putExtra(Intent.EXTRA_TEXT, "");
        mContext.startActivity(Intent.createChooser(intent,
                mContext.getResources().getString(R.string.ABOUT_QR_PLEASE_SELECT)));
    }

    private void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // NEW_TASK lets the launch work even when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAboutItemClick(int position) {
        // Positions 0 to 4 map to QR code, store page, feedback email, privacy policy and log
        // manager; any other position is ignored.
        switch (position){
            case 0:
                Intent intent = new Intent(mContext,ShowQRActivity.class);
                mContext.startActivity(intent);
                break;

            case 1:
                Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+BuildConfig.APPLICATION_ID));
                mContext.startActivity(storeIntent);
                break;
            case 2:
                 sendEmail();
                break;
            case 3:
                Intent privacyPolicyIntent = new Intent(mContext,PrivacyPolicyActivity.class);
                mContext.startActivity(privacyPolicyIntent);
                break;
            case 4:
                Intent logManagerIntent = new Intent(mContext,LogManagerActivity.class);
                mContext.startActivity(logManagerIntent);
                break;
        }
    }
}
