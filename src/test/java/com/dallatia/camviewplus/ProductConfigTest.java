package com.dallatia.camviewplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallatia.camviewplus.utils.configapp.ProductUtil;
import com.dallatia.camviewplus.utils.configapp.TalranexViewProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductConfigTest {
    @Test
    public void theAppStartsWithThisBuildsProductConfig() {
        assertTrue(ProductUtil.appConfig instanceof TalranexViewProduct);
        assertArrayEquals(new String[]{"support@hotel.example"}, ProductUtil.appConfig.getFeedbackEmail());
        assertEquals("http://golf.example/legal", ProductUtil.appConfig.getPrivacyPolicyUrl());
    }
}
