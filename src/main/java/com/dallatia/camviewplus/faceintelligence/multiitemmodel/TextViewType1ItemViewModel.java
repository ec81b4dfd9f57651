/*
 * Holds what a read-only value row binds to. The label, value text and arrow icon start hidden and
 * appear when their setters pass a visible flag. The value sits in an ObservableField, so a choice
 * made in a dialog reaches the view; FaceSearchSnapedFacesActivity reads it back to build its
 * search.
 */
package com.dallatia.camviewplus.faceintelligence.multiitemmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.view.View;

import com.dallatia.camviewplus.adapter.multiAdapter.BaseMultiItemViewModel;

/**
 * Form row: label, value text chosen elsewhere (a list, a date) and an arrow icon.
 */
public class TextViewType1ItemViewModel extends BaseMultiItemViewModel {
    public int leftTextRes;
    public int leftVisibility = View.GONE;
    public final ObservableField<String> obserCenterText = new ObservableField<>("");
    public int centerGravity;
    public int centerVisibility = View.GONE;
    public int rightImageRes;
    public int rightImageVisibility = View.GONE;

    public TextViewType1ItemViewModel(Context context) {
        setItemType(TEXTVIEW_TYPE_1);
    }

    public void setLeftTextView(int strRes, int visibility) {
        leftTextRes = strRes;
        leftVisibility = visibility;
    }

    public void setCenterTextView(String text, int gravity, int visibility) {
        // Null becomes an empty string, so this setter never puts null into the field.
        obserCenterText.set(text == null ? "" : text);
        centerGravity = gravity;
        centerVisibility = visibility;
    }

    public void setRightImageView(int drawableRes, int visibility) {
        rightImageRes = drawableRes;
        rightImageVisibility = visibility;
    }
}
