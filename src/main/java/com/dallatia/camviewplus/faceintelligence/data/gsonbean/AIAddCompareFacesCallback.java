package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * Reply to AI_addCompareFaces, handed on whole.
 */
public class AIAddCompareFacesCallback {
}
