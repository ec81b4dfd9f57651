/*
 * Holds the state one edit row binds to. Every part starts GONE and appears only when its setter
 * passes a visible flag. The edit text sits in an ObservableField, so a value set by code reaches
 * the bound view. getInputType turns the stored input code into an Android input class.
 */
package com.dallatia.camviewplus.faceintelligence.multiitemmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.InputType;
import android.view.View;

import com.dallatia.camviewplus.adapter.multiAdapter.BaseMultiItemViewModel;

/**
 * Form row: label, one-line edit field, optional unit text and marker icon. The input code says
 * what is typed: 100 a percentage, 101 a count, 255 an age, 104 a phone number, 103 text.
 */
public class EditTextType1ItemViewModel extends BaseMultiItemViewModel {
    public int leftTextRes;
    public int leftVisibility = View.GONE;
    public final ObservableField<String> obserCenterText = new ObservableField<>("");
    /**
     * Zero until setCenterEditText runs, and getInputType treats zero as plain text.
     */
    public int inputCode;
    public int centerVisibility = View.GONE;
    public int rightImageRes;
    public int rightImageVisibility = View.GONE;
    public String rightText;
    public int rightTextVisibility = View.GONE;

    public EditTextType1ItemViewModel(Context context) {
        setItemType(EDITTEXT_TYPE_1);
    }

    public void setLeftTextView(int strRes, int visibility) {
        leftTextRes = strRes;
        leftVisibility = visibility;
    }

    public void setCenterEditText(String text, int inputCode, int visibility) {
        // A null text is stored as an empty string, so this setter never puts null into
        // obserCenterText.
        obserCenterText.set(text == null ? "" : text);
        this.inputCode = inputCode;
        centerVisibility = visibility;
    }

    public void setRightImageView(int drawableRes, int visibility) {
        rightImageRes = drawableRes;
        rightImageVisibility = visibility;
    }

    public void setRightTextView(String text, int visibility) {
        rightText = text;
        rightTextVisibility = visibility;
    }

    /**
     * Example: code 255 gives TYPE_CLASS_NUMBER and 104 gives TYPE_CLASS_PHONE. Any other code,
     * say 103, gives TYPE_CLASS_TEXT, with the multi-line flag added only when the item type is
     * EDITTEXT_TYPE_2.
     */
    public int getInputType() {
        if (inputCode == 100 || inputCode == 101 || inputCode == 255) {
            return InputType.TYPE_CLASS_NUMBER;
        }
        if (inputCode == 104) {
            return InputType.TYPE_CLASS_PHONE;
        }
        return InputType.TYPE_CLASS_TEXT | (getItemType() == EDITTEXT_TYPE_2 ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0);
    }
}
