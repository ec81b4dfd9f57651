package com.dallatia.camviewplus.about;

/**
 * Click on the About screen's item at a position.
 */
public interface AboutItemInterface {
    void onAboutItemClick(int position);
}
