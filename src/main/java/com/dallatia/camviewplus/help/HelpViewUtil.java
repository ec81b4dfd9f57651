/*
 * Renders annotated help screens: each page is a base image with white, word-wrapped caption text
 * drawn over it at fixed pixel offsets, and one module's pages come back as a list of new bitmaps.
 * The public entry point records the device year class in a static field, then picks a module
 * builder by index. Each builder pairs a drawable with a list of HelpViewModel entries and passes
 * them to the shared renderer. The renderer reads that static field, so it relies on the entry
 * point having set it first. Some pages drop a caption when an app configuration flag turns the
 * related feature off.
 */
package com.dallatia.camviewplus.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.IntegerRes;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.facebook.device.yearclass.YearClass;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.utils.BitmapUtil;
import com.dallatia.camviewplus.utils.configapp.ProductUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from deviceYear; all members are static, and all rendering goes through
 * getHelpModuleBitmapList.
 */
public class HelpViewUtil {

    /**
     * Set by getHelpModuleBitmapList on every call and read by getHelpModuleBitmap, both to load
     * the base image and to choose the pixel format. Because it is a shared static, two modules
     * rendered at the same time on different threads would both write it.
     */
    private static int deviceYear;

    /**
     * Returns every page of one help module, in page order, as freshly allocated bitmaps: index 0
     * gives six live pages, 1 six playback pages, 2 two file list pages and 3 one device page. Any
     * other value, including negatives, gives the two notification pages.
     */
    public static List<Bitmap> getHelpModuleBitmapList(Context context, int index) {
        // This must run before any page is drawn, because the private builders below read
        // deviceYear and never set it themselves.
        deviceYear = YearClass.get(context.getApplicationContext());
        // Modules are chosen by plain integer comparison, so the index order here fixes the order
        // callers must use.
        if (index == 0) {
            return getHelpModuleLiveBitmapList(context);
        } else if (index == 1) {
            return getHelpModulePlaybackBitmapList(context);
        } else if (index == 2) {
            return getHelpModuleFilelistBitmapList(context);
        } else if (index == 3) {
            return getHelpModuleDeviceBitmapList(context);
        }
        // Fallback for every index not matched above, so an out-of-range index still returns a
        // non-empty list instead of failing.
        return getHelpModuleNotificationBitmapList(context);
    }

    /**
     * All six pages are decoded and drawn eagerly, so every bitmap is held in memory at once. For
     * a 720 by 1280 page in ARGB_8888, that is 3,686,400 bytes per page.
     */
    private static List<Bitmap> getHelpModuleLiveBitmapList(Context context) {
        List<Bitmap> bitmapList = new ArrayList<>();
        // Only this page passes its own text size resource. Every other page uses
        // help_text_size_default through the three-argument overload.
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helplive1, getHelpLiveFirstList(), R.integer.help_live_one_text_size));
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helplive2, getHelpLiveSecondList()));
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helplive3, getHelpLiveThirdList()));
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helplive4, getHelpLiveFourthList()));
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helplive5, getHelpLiveFifthList()));
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helplive6, getHelpLiveSixthList()));
        return bitmapList;
    }

    /**
     * Captions for the first live page. Each model gives a string resource, an x and y offset in
     * the base image's pixels, and a wrap width that the renderer reads when drawing.
     */
    private static List getHelpLiveFirstList() {
        HelpViewModel one = new HelpViewModel(40, 120, R.string.HELP_LIVE_FIRST_ONE, 180);
        HelpViewModel two = new HelpViewModel(280, 256, R.string.HELP_LIVE_FIRST_TWO, 500);
        HelpViewModel three = new HelpViewModel(480, 120, R.string.HELP_LIVE_FIRST_THREE, 280);
        HelpViewModel four = new HelpViewModel(40, 414, R.string.HELP_LIVE_FIRST_FOUR, 320);
        HelpViewModel five = new HelpViewModel(450, 470, R.string.HELP_LIVE_FIRST_FIVE, 320);
        HelpViewModel six = new HelpViewModel(352, 688, R.string.HELP_LIVE_FIRST_SIX, 280);
        HelpViewModel seven = new HelpViewModel(500, 882, R.string.HELP_LIVE_FIRST_SEVEN, 200);
        HelpViewModel eight = new HelpViewModel(428, 1040, R.string.HELP_LIVE_FIRST_EIGHT, 280);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        // The third caption is added only when the favorite group feature is on, so the page shows
        // seven or eight captions. The other captions keep their own coordinates either way, so
        // the gap is simply left empty.
        if (ProductUtil.appConfig.isUseFavoriteGroup()) {
            modelList.add(three);
        }
        modelList.add(four);
        modelList.add(five);
        modelList.add(six);
        modelList.add(seven);
        modelList.add(eight);
        return modelList;
    }

    /**
     * Five captions, each with its own fixed offset on the second live page; list order is only
     * drawing order, and a later caption paints over an earlier one where they overlap.
     */
    private static List getHelpLiveSecondList() {
        HelpViewModel one = new HelpViewModel(56, 1058, R.string.HELP_LIVE_SECOND_ONE, 180);
        HelpViewModel two = new HelpViewModel(148, 818, R.string.HELP_LIVE_SECOND_TWO, 240);
        HelpViewModel three = new HelpViewModel(304, 978, R.string.HELP_LIVE_SECOND_THREE, 240);
        HelpViewModel four = new HelpViewModel(470, 738, R.string.HELP_LIVE_SECOND_FOUR, 240);
        HelpViewModel five = new HelpViewModel(600, 1014, R.string.HELP_LIVE_SECOND_FIVE, 182);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        modelList.add(four);
        modelList.add(five);
        return modelList;
    }

    private static List getHelpLiveThirdList() {
        HelpViewModel one = new HelpViewModel(76, 116, R.string.HELP_LIVE_THIRD_ONE, 230);
        HelpViewModel two = new HelpViewModel(86, 260, R.string.HELP_LIVE_THIRD_TWO, 120);
        HelpViewModel three = new HelpViewModel(290, 270, R.string.HELP_LIVE_THIRD_THREE, 200);
        HelpViewModel four = new HelpViewModel(142, 428, R.string.HELP_LIVE_THIRD_FOUR, 360);
        HelpViewModel five = new HelpViewModel(400, 576, R.string.HELP_LIVE_THIRD_FIVE, 180);
        HelpViewModel six = new HelpViewModel(534, 774, R.string.HELP_LIVE_THIRD_SIX, 282);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        modelList.add(four);
        modelList.add(five);
        modelList.add(six);
        return modelList;
    }

    /**
     * Four captions for the fourth live page. The local name twe is just a variable name and still
     * holds the second caption.
     */
    private static List getHelpLiveFourthList() {
        HelpViewModel one = new HelpViewModel(98, 838, R.string.HELP_LIVE_FOURTH_ONE, 240);
        HelpViewModel twe = new HelpViewModel(282, 1078, R.string.HELP_LIVE_FOURTH_TWO, 240);
        HelpViewModel three = new HelpViewModel(398, 926, R.string.HELP_LIVE_FOURTH_THREE, 240);
        HelpViewModel four = new HelpViewModel(610, 758, R.string.HELP_LIVE_FOURTH_FOUR, 180);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(twe);
        modelList.add(three);
        modelList.add(four);
        return modelList;
    }

    /**
     * Six captions for the fifth live page; only the first overrides the default alignment.
     */
    private static List getHelpLiveFifthList() {
        HelpViewModel one = new HelpViewModel(14, 758, R.string.HELP_LIVE_FIFTH_ONE, 220);
        // Lines are centred inside the 220-pixel wrap width instead of starting at the left edge,
        // so a short line sits in the middle of the box that starts at x 14.
        one.align = Layout.Alignment.ALIGN_CENTER;
        HelpViewModel two = new HelpViewModel(80, 315, R.string.HELP_LIVE_FIFTH_TWO, 240);
        HelpViewModel three = new HelpViewModel(214, 930, R.string.HELP_LIVE_FIFTH_THREE, 240);
        HelpViewModel four = new HelpViewModel(348, 156, R.string.HELP_LIVE_FIFTH_FOUR, 240);
        HelpViewModel five = new HelpViewModel(494, 316, R.string.HELP_LIVE_FIFTH_FIVE, 240);
        HelpViewModel six = new HelpViewModel(492, 758, R.string.HELP_LIVE_FIFTH_SIX, 240);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        modelList.add(four);
        modelList.add(five);
        modelList.add(six);
        return modelList;
    }

    /**
     * Only two captions on this page. The second uses the string resource ending in THREE, so
     * changing the SECOND string resource alone does not change this page.
     */
    private static List getHelpLiveSixthList() {
        HelpViewModel one = new HelpViewModel(400, 234, R.string.HELP_LIVE_SIXTH_ONE, 320);
        HelpViewModel two = new HelpViewModel(222, 720, R.string.HELP_LIVE_SIXTH_THREE, 500);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        return modelList;
    }

    /**
     * Same pattern as the live module: six drawables paired with six caption lists, all rendered
     * at once with the default text size.
     */
    private static List<Bitmap> getHelpModulePlaybackBitmapList(Context context) {
        List<Bitmap> bitmapList = new ArrayList<>();
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helpplayback1, getHelpPlaybackFirstList()));
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helpplayback2, getHelpPlaybackSecondList()));
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helpplayback3, getHelpPlaybackThirdList()));
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helpplayback4, getHelpPlaybackFourthList()));
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helpplayback5, getHelpPlaybackFifthList()));
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helpplayback6, getHelpPlaybackSixthList()));
        return bitmapList;
    }

    /**
     * Captions for the first playback page. The third depends on the playback thumbnail setting.
     */
    private static List getHelpPlaybackFirstList() {
        HelpViewModel one = new HelpViewModel(24, 168, R.string.HELP_PLAYBACK_FIRST_ONE, 208);
        HelpViewModel two = new HelpViewModel(280, 304, R.string.HELP_PLAYBACK_FIRST_TWO, 500);
        HelpViewModel three = new HelpViewModel(556, 168, R.string.HELP_PLAYBACK_FIRST_THREE, 280);
        HelpViewModel four = new HelpViewModel(72, 736, R.string.HELP_PLAYBACK_FIRST_FOUR, 320);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        // With thumbnails turned off, the page shows three captions instead of four. The remaining
        // captions do not move.
        if (ProductUtil.appConfig.isUsePlaybackThumbnail()) {
            modelList.add(three);
        }
        modelList.add(four);
        return modelList;
    }

    private static List getHelpPlaybackSecondList() {
        HelpViewModel one = new HelpViewModel(40, 758, R.string.HELP_PLAYBACK_SECOND_ONE, 180);
        HelpViewModel two = new HelpViewModel(188, 248, R.string.HELP_PLAYBACK_SECOND_TWO, 240);
        HelpViewModel three = new HelpViewModel(342, 876, R.string.HELP_PLAYBACK_SECOND_THREE, 240);
        HelpViewModel four = new HelpViewModel(484, 364, R.string.HELP_PLAYBACK_SECOND_FOUR, 240);
        HelpViewModel five = new HelpViewModel(600, 758, R.string.HELP_PLAYBACK_SECOND_FIVE, 180);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        modelList.add(four);
        modelList.add(five);
        return modelList;
    }

    private static List getHelpPlaybackThirdList() {
        HelpViewModel one = new HelpViewModel(36, 974, R.string.HELP_PLAYBACK_THIRD_ONE, 180);
        HelpViewModel two = new HelpViewModel(168, 734, R.string.HELP_PLAYBACK_THIRD_TWO, 240);
        HelpViewModel three = new HelpViewModel(304, 894, R.string.HELP_PLAYBACK_THIRD_THREE, 240);
        HelpViewModel four = new HelpViewModel(504, 654, R.string.HELP_PLAYBACK_THIRD_FOUR, 240);
        HelpViewModel five = new HelpViewModel(604, 974, R.string.HELP_PLAYBACK_THIRD_FIVE, 180);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        modelList.add(four);
        modelList.add(five);
        return modelList;
    }

    private static List getHelpPlaybackFourthList() {
        HelpViewModel one = new HelpViewModel(18, 872, R.string.HELP_PLAYBACK_FOURTH_ONE, 168);
        HelpViewModel two = new HelpViewModel(120, 632, R.string.HELP_PLAYBACK_FOURTH_TWO, 240);
        HelpViewModel three = new HelpViewModel(246, 732, R.string.HELP_PLAYBACK_FOURTH_THREE, 182);
        HelpViewModel four = new HelpViewModel(344, 868, R.string.HELP_PLAYBACK_FOURTH_FOUR, 182);
        HelpViewModel five = new HelpViewModel(530, 590, R.string.HELP_PLAYBACK_FOURTH_FIVE, 240);
        HelpViewModel six = new HelpViewModel(670, 872, R.string.HELP_PLAYBACK_FOURTH_SIX, 168);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        modelList.add(four);
        modelList.add(five);
        modelList.add(six);
        return modelList;
    }

    private static List getHelpPlaybackFifthList() {
        HelpViewModel one = new HelpViewModel(40, 360, R.string.HELP_PLAYBACK_FIFTH_ONE, 320);
        HelpViewModel two = new HelpViewModel(464, 362, R.string.HELP_PLAYBACK_FIFTH_TWO, 320);
        HelpViewModel three = new HelpViewModel(248, 688, R.string.HELP_PLAYBACK_FIFTH_THREE, 368);
        HelpViewModel four = new HelpViewModel(520, 882, R.string.HELP_PLAYBACK_FIFTH_FOUR, 320);
        HelpViewModel five = new HelpViewModel(348, 1040, R.string.HELP_PLAYBACK_FIFTH_FIVE, 360);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        modelList.add(four);
        modelList.add(five);
        return modelList;
    }

    /**
     * The caption order here does not follow the string names: the third and fifth models use the
     * FOUR and FIVE strings, and the THREE string is drawn last, at y 1134.
     */
    private static List getHelpPlaybackSixthList() {
        HelpViewModel one = new HelpViewModel(40, 270, R.string.HELP_PLAYBACK_SIXTH_ONE, 380);
        HelpViewModel two = new HelpViewModel(504, 464, R.string.HELP_PLAYBACK_SIXTH_TWO, 280);
        HelpViewModel three = new HelpViewModel(110, 778, R.string.HELP_PLAYBACK_SIXTH_FOUR, 310);
        HelpViewModel four = new HelpViewModel(446, 1044, R.string.HELP_PLAYBACK_SIXTH_FIVE, 272);
        HelpViewModel five = new HelpViewModel(110, 1134, R.string.HELP_PLAYBACK_SIXTH_THREE, 320);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        modelList.add(four);
        modelList.add(five);
        return modelList;
    }

    /**
     * The file list module has two pages.
     */
    private static List<Bitmap> getHelpModuleFilelistBitmapList(Context context) {
        List<Bitmap> bitmapList = new ArrayList<>();
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helpfilelist1, getHelpFilelistFirstList()));
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helpfilelist2, getHelpFilelistSecondList()));
        return bitmapList;
    }

    private static List getHelpFilelistFirstList() {
        HelpViewModel one = new HelpViewModel(82, 348, R.string.HELP_FILE_FIRST_ONE, 320);
        HelpViewModel two = new HelpViewModel(506, 220, R.string.HELP_FILE_FIRST_TWO, 360);
        HelpViewModel three = new HelpViewModel(120, 858, R.string.HELP_FILE_FIRST_THREE, 240);
        HelpViewModel four = new HelpViewModel(334, 1018, R.string.HELP_FILE_FIRST_FOUR, 240);
        HelpViewModel five = new HelpViewModel(474, 778, R.string.HELP_FILE_FIRST_FIVE, 240);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        modelList.add(four);
        modelList.add(five);
        return modelList;
    }

    /**
     * Seven captions; the fifth is centred within its 320-pixel box, and the last two share y
     * 1040, side by side at x 134 and 516.
     */
    private static List getHelpFilelistSecondList() {
        HelpViewModel one = new HelpViewModel(46, 432, R.string.HELP_FILE_SECOND_ONE, 180);
        HelpViewModel two = new HelpViewModel(270, 248, R.string.HELP_FILE_SECOND_TWO, 240);
        HelpViewModel three = new HelpViewModel(436, 408, R.string.HELP_FILE_SECOND_THREE, 240);
        HelpViewModel four = new HelpViewModel(604, 282, R.string.HELP_FILE_SECOND_FOUR, 180);
        HelpViewModel five = new HelpViewModel(222, 730, R.string.HELP_FILE_SECOND_FIVE, 320);
        // Centred alignment only changes how lines sit inside the wrap width. The box itself still
        // starts at x 222.
        five.align = Layout.Alignment.ALIGN_CENTER;
        HelpViewModel six = new HelpViewModel(134, 1040, R.string.HELP_FILE_SECOND_SIX, 240);
        HelpViewModel seven = new HelpViewModel(516, 1040, R.string.HELP_FILE_SECOND_SEVEN, 240);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        modelList.add(four);
        modelList.add(five);
        modelList.add(six);
        modelList.add(seven);
        return modelList;
    }

    /**
     * The device module is a single page, so the list always holds exactly one bitmap.
     */
    private static List<Bitmap> getHelpModuleDeviceBitmapList(Context context) {
        List<Bitmap> bitmapList = new ArrayList<>();
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helpdevice1, getHelpDeviceFirstList()));
        return bitmapList;
    }

    /**
     * Eight captions. The eighth is added last but sits at y 560, between others higher up the
     * page, so list order does not match vertical order.
     */
    private static List getHelpDeviceFirstList() {
        HelpViewModel one = new HelpViewModel(24, 168, R.string.HELP_DEVICE_FIRST_ONE, 208);
        HelpViewModel two = new HelpViewModel(334, 32, R.string.HELP_DEVICE_FIRST_TWO, 240);
        HelpViewModel three = new HelpViewModel(52, 306, R.string.HELP_DEVICE_FIRST_THREE, 360);
        HelpViewModel four = new HelpViewModel(346, 512, R.string.HELP_DEVICE_FIRST_FOUR, 420);
        HelpViewModel five = new HelpViewModel(24, 966, R.string.HELP_DEVICE_FIRST_FIVE, 208);
        HelpViewModel six = new HelpViewModel(254, 828, R.string.HELP_DEVICE_FIRST_SIX, 240);
        HelpViewModel seven = new HelpViewModel(530, 966, R.string.HELP_DEVICE_FIRST_SEVEN, 208);
        HelpViewModel eight = new HelpViewModel(24, 560, R.string.HELP_DEVICE_FIRST_EIGHT, 240);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        modelList.add(four);
        modelList.add(five);
        modelList.add(six);
        modelList.add(seven);
        modelList.add(eight);
        return modelList;
    }

    /**
     * Two notification pages. This module is also what callers get for any unrecognised index.
     */
    private static List<Bitmap> getHelpModuleNotificationBitmapList(Context context) {
        List<Bitmap> bitmapList = new ArrayList<>();
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helpnotification1, getHelpNotificationFirstList()));
        bitmapList.add(getHelpModuleBitmap(context, R.drawable.helpnotification2, getHelpNotificationSecondList()));
        return bitmapList;
    }

    private static List getHelpNotificationFirstList() {
        HelpViewModel one = new HelpViewModel(48, 132, R.string.HELP_NOTIFICATIONS_FIRST_ONE, 320);
        HelpViewModel two = new HelpViewModel(550, 168, R.string.HELP_NOTIFICATIONS_FIRST_TWO, 280);
        HelpViewModel three = new HelpViewModel(464, 450, R.string.HELP_NOTIFICATIONS_FIRST_THREE, 256);
        HelpViewModel four = new HelpViewModel(32, 708, R.string.HELP_NOTIFICATIONS_FIRST_FOUR, 560);
        HelpViewModel five = new HelpViewModel(104, 1040, R.string.HELP_NOTIFICATIONS_FIRST_FIVE, 240);
        HelpViewModel six = new HelpViewModel(416, 1040, R.string.HELP_NOTIFICATIONS_FIRST_SIX, 280);
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        modelList.add(four);
        modelList.add(five);
        modelList.add(six);
        return modelList;
    }

    /**
     * Three captions; the third is aligned to the opposite edge.
     */
    private static List getHelpNotificationSecondList() {
        HelpViewModel one = new HelpViewModel(126, 38, R.string.HELP_NOTIFICATIONS_SECOND_ONE, 400);
        HelpViewModel two = new HelpViewModel(326, 200, R.string.HELP_NOTIFICATIONS_SECOND_TWO, 240);
        HelpViewModel three = new HelpViewModel(204, 546, R.string.HELP_NOTIFICATIONS_SECOND_THREE, 400);
        // ALIGN_OPPOSITE pushes each line to the far edge of the 400-pixel box: the right edge for
        // left-to-right text, the left edge for right-to-left text.
        three.align = Layout.Alignment.ALIGN_OPPOSITE;
        List modelList = new ArrayList();
        modelList.add(one);
        modelList.add(two);
        modelList.add(three);
        return modelList;
    }

    /**
     * Convenience overload that renders a page with the shared default text size resource.
     */
    private static Bitmap getHelpModuleBitmap(Context context, int resID, List<HelpViewModel> modelList) {
        return getHelpModuleBitmap(context, resID, modelList, R.integer.help_text_size_default);
    }

    /**
     * Copies the base image onto a new mutable bitmap of the same size, then draws each model's
     * string on it as wrapped white text. Captions are drawn in list order, so later ones paint
     * over earlier ones where they overlap. The input bitmap is only read; the returned bitmap is
     * a separate allocation owned by the caller.
     */
    private static Bitmap getHelpModuleBitmap(Context context, int resID, List<HelpViewModel> modelList, @IntegerRes int textSizeID) {
        // The base image comes from BitmapUtil using the current deviceYear. Its width and height
        // become the canvas size, and all caption coordinates are used exactly as given, with no
        // scaling to that size.
        Bitmap originRes = BitmapUtil.getBitmap(resID, deviceYear);
        int width = originRes.getWidth();
        int height = originRes.getHeight();
        Bitmap newb;
        // Devices in year class 2013 or newer get 32-bit ARGB_8888. Older ones get 16-bit RGB_565,
        // which halves memory per pixel but has no alpha channel and fewer colour levels.
        if (deviceYear >= YearClass.CLASS_2013) {
            newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            newb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        Canvas cv = new Canvas(newb);
        Paint paint = new Paint();
        // Dithering reduces visible banding when the image is drawn into the lower-precision
        // RGB_565 target.
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // Source and destination rectangles are identical, so the base image is copied one to one
        // with no scaling or cropping.
        Rect src = new Rect(0, 0, width, height);
        Rect dst = new Rect(0, 0, width, height);
        cv.drawBitmap(originRes, src, dst, paint);

        // One TextPaint is shared by every caption on the page, so all captions get the same
        // colour, anti-aliasing and size.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        // setTextSize takes pixels, so the integer resource is read as a pixel size. A missing
        // resource makes getInteger throw and the page is not produced.
        textPaint.setTextSize(context.getResources().getInteger(textSizeID));
        // An empty model list is valid and yields just the copied base image.
        for (int i = 0; i < modelList.size(); i++) {
            HelpViewModel model = modelList.get(i);
            // getString throws if a model's string resource id does not exist, which aborts the
            // whole page.
            String helpStr = context.getResources().getString(model.strID);
            StaticLayout layout;
            // A model with no alignment set falls back to ALIGN_NORMAL, so lines start at the
            // leading edge. The layout uses line spacing 1.0 with no extra spacing, and includes
            // font padding.
            if (model.align != null) {
                layout = new StaticLayout(helpStr, textPaint, model.width, model.align, 1.0F, 0.0F, true);
            } else {
                layout = new StaticLayout(helpStr, textPaint, model.width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            }
            // save and restore bracket each translation. Without them the offsets would add up: a
            // second caption at (280, 256) after one at (40, 120) would land at (320, 376).
            cv.save();
            // StaticLayout always draws from the canvas origin, so moving the origin to the
            // model's x and y is what places the caption's top-left corner there.
            cv.translate(model.x, model.y);
            layout.draw(cv);
            // This undoes only the translation, so the canvas is back at the image's own origin
            // before the next caption.
            cv.restore();
        }
        // The bitmap returned by BitmapUtil is neither recycled nor returned here; only the
        // composed copy is handed back.
        return newb;
    }
}
