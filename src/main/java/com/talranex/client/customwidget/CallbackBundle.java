/*
 * Single-method callback interface for handing a Bundle to a listener.
 */
package com.talranex.client.customwidget;

import android.os.Bundle;

public interface CallbackBundle {

    void callback(Bundle bundle);
}
