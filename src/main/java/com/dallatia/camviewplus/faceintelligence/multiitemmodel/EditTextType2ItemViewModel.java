/*
 * Reuses the single-line row; resetting the item type after super makes getInputType add the
 * multi-line flag.
 */
package com.dallatia.camviewplus.faceintelligence.multiitemmodel;

import android.content.Context;

/**
 * Form row with a multi-line edit field (remark).
 */
public class EditTextType2ItemViewModel extends EditTextType1ItemViewModel {

    public EditTextType2ItemViewModel(Context context) {
        super(context);
        setItemType(EDITTEXT_TYPE_2);
    }
}
