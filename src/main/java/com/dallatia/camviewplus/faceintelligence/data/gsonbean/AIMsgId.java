/*
 * Read first from each reply so that its msgType can pick the class used for the full parse.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * First pass over every device reply: only its msgType.
 */
public class AIMsgId {
    private String msgType;

    public String getMsgType() {
        return msgType;
    }
}
