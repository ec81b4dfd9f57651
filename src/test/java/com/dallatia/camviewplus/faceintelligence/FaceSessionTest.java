/*
 * Opens a face session on a device without face recognition and expects the error in the session
 * status and a session-error toast.
 */
package com.dallatia.camviewplus.faceintelligence;

import static org.junit.Assert.assertEquals;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FaceSessionTest extends FaceTestBase {
    @Test
    public void deviceWithoutFaceRecognitionReportsASessionError() {
        // Port 9000 is a different device from the 9001 one setup logs in, so the failure comes
        // from this device alone.
        RSDevice dvr = DeviceRepostiory.INSTANCE.addDevice(new DeviceModel("Shop DVR", "127.0.0.1", 9000, "admin", "123456"));
        dvr.login();
        FaceIntelligenceUtil.INSTANCE.startHumanFaceParam(dvr.getChannelByNo(0), null);
        assertEquals("not supported", FaceIntelligenceUtil.INSTANCE.obserStatus.get());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.FACE_DATA_SESSION_ERROR), toastText());
    }
}
