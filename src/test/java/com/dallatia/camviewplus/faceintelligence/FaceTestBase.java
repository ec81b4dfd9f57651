/*
 * Shared setup and helpers for the face tests. Before each test it grants the camera permission
 * and clears JniHandler's static device table so device data reloads. It then adds and logs in the
 * device and opens a face session on its first channel, kept in channel. The helpers idle the main
 * looper after every start or click, so views, started intents and toasts are read only after
 * posted work has run. row and position find form rows by label, and group reads a group's JSON
 * back from the device.
 */
package com.dallatia.camviewplus.faceintelligence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.adapter.multiAdapter.BaseMultiItemViewModel;
import com.dallatia.camviewplus.customwidget.faceintelligence.facedetection.FaceDetectionView;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetGroupConfigCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.GroupBean;
import com.dallatia.camviewplus.faceintelligence.facecallback.HumanFaceParamCallback;
import com.dallatia.camviewplus.faceintelligence.multiitemmodel.InfoEditItemDataServer;
import com.dallatia.camviewplus.functions.JniHandler;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.FaceJsonUtil;
import com.talranex.client.decode.CameraManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The face screens run on channel 1 of the stand-in "Gate IPC" (127.0.0.1:9001), added and logged
 * in, with a face session open as the live view's face panel opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class FaceTestBase {
    /**
     * Channel 0 of the device setup logs in; tests that close the session reopen it on this
     * channel.
     */
    protected RSChannel channel;

    @Before
    public void openFaceSession() throws Exception {
        // Granted before any screen starts, so camera permission checks find it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the stand-in device starts from its data file in every test
        Field devices = JniHandler.class.getDeclaredField("devices");
        // setAccessible is needed because the field is not public, and set(null, null) works only
        // because it is static.
        devices.setAccessible(true);
        devices.set(null, null);
        RSDevice device = DeviceRepostiory.INSTANCE.addDevice(new DeviceModel("Gate IPC", "127.0.0.1", 9001, "admin", "admin"));
        device.login();
        channel = device.getChannelByNo(0);
        FaceIntelligenceUtil.INSTANCE.startHumanFaceParam(channel, null);
    }

    /** A picture file: a face (skin-coloured oval with eyes and mouth on white) or plain grey. */
    protected static File picture(String name, boolean face) throws Exception {
        // A 200 x 240 canvas leaves 30 px each side and 20 px top and bottom around the oval at
        // 30..170 by 20..220.
        Bitmap bitmap = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(face ? Color.WHITE : Color.GRAY);
        if (face) {
            Paint paint = new Paint();
            paint.setColor(0xFFE0AC88);
            canvas.drawOval(new RectF(30, 20, 170, 220), paint);
            paint.setColor(0xFF202020);
            // Eyes at x 75 and 125, y 95, radius 10, symmetric about the oval's centre x of 100;
            // the mouth bar spans x 80 to 120 at y 170 to 180.
            canvas.drawCircle(75, 95, 10, paint);
            canvas.drawCircle(125, 95, 10, paint);
            canvas.drawRect(80, 170, 120, 180, paint);
        }
        // A repeated name overwrites the earlier file in the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The phone camera's frame file holds a face picture. */
    protected static void faceAsFrame() throws Exception {
        File frame = CameraManager.get(RuntimeEnvironment.getApplication()).getFrameFile();
        // mkdirs comes first because renameTo cannot create the frame file's directory.
        frame.getParentFile().mkdirs();
        picture("frame.png", true).renameTo(frame);
    }

    /** The face screen that MainActivity's live face panel opens as its action (0 add person, 1 search by image). */
    protected static <T extends Activity> T fromLiveWall(Class<T> type, int action) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing 500 ms lets MainActivity's delayed startup work run before the face button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.live_face).performClick();
        // Idling lets the panel fill before its child at the action index is clicked; action
        // numbers follow the panel's child order.
        idle();
        ((ViewGroup) main.findViewById(R.id.live_panel)).getChildAt(action).performClick();
        Intent intent = nextStarted();
        // Fails early if the panel started a screen other than the expected type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The screen's camera preview, its surface come up (the host draws none) and the camera open. */
    protected static FaceDetectionView preview(Activity activity) {
        FaceDetectionView preview = find(activity.getWindow().getDecorView(), FaceDetectionView.class);
        // Only the listener is invoked, so a texture made with name 0 suffices; 480 x 640 is the
        // size it reports.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        return preview;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible; idle then drains what those
        // posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static Intent nextStarted() {
        idle();
        // Returns null when nothing was started, which tests check with assertNull.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void idle() {
        // Runs only messages already due; delayed ones need idleFor to advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (ToastUtils shows it in its own view). */
    protected static String toastText() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        // ToastUtils uses a custom view, so its message TextView is read first; without one,
        // Robolectric's recorded text is used.
        TextView text = toast == null || toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** The first view of the type in the tree. */
    protected static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and pre-order: the root is tested before its children, and the first match
        // in child order wins.
        if (type.isInstance(root)) return type.cast(root);
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // ViewGroup.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The device's face group, as JSON (what a caller hands FaceInfoModifyActivity). */
    protected static String group(long id) throws Exception {
        final List<GroupBean> groups = new ArrayList<>();
        // The lookup below sees only groups this callback has received by the time
        // sendHumanFaceParam returns.
        HumanFaceParamCallback.DataCallback callback = new HumanFaceParamCallback.DataCallback() {
            @Override
            public void aiGetGroupConfigCallback(AIGetGroupConfigCallback config) {
                groups.addAll(config.getData().getGroup());
            }
        };
        FaceIntelligenceUtil.INSTANCE.setFaceParamDataCallBack(callback);
        FaceIntelligenceUtil.INSTANCE.sendHumanFaceParam(FaceJsonUtil.aiGetGroupConfig("test", 49, 0, 0, 1));
        // Removing the callback keeps later replies from adding to this list.
        FaceIntelligenceUtil.INSTANCE.clearCallback(callback);
        for (GroupBean group : groups) {
            if (group.getId() == id) return FaceIntelligenceUtil.INSTANCE.toJson(group);
        }
        // Returns null when no group has the id.
        return null;
    }

    /** The position of the form row labelled with the string. */
    protected static int position(RecyclerView form, int label) {
        List<BaseMultiItemViewModel> rows = ((BaseQuickAdapter) form.getAdapter()).getData();
        // indexOf compares with equals, so the model found for the label must be an element of
        // rows itself for a real position to come back.
        return rows.indexOf(InfoEditItemDataServer.getItemModelByKey(rows, label));
    }

    /** The row view at position of a form. */
    protected static View row(RecyclerView form, int position) {
        // scrollToPosition takes effect only on a layout pass, so the form is measured and laid
        // out at 480 x 4000 to bind the target row.
        form.scrollToPosition(position);
        form.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        form.layout(0, 0, 480, 4000);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, and reading
        // itemView would then throw.
        return form.findViewHolderForAdapterPosition(position).itemView;
    }
}
