package com.dallatia.camviewplus.faceintelligence;

import static org.junit.Assert.assertEquals;

import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;

import org.junit.Test;

public class FaceSessionTest extends FaceTestBase {
    @Test
    public void faceSessionOpensOnTheChannel() {
        assertEquals("success", FaceIntelligenceUtil.INSTANCE.obserStatus.get());
    }
}
