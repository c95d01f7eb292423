package com.bradafen.wallet.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.yufuec.R;

/**
 * Bottom popup offering to call a merchant: btn_phonenum shows the number, btn_phoneboda dials.
 * Both buttons report to the click listener given by the adapter.
 */
public class TellPhonePopupWindow extends PopupWindow {

    private final Button numberButton;
    private String phone;

    public TellPhonePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.f_wallet_tellphone_popup, null);
        numberButton = (Button) view.findViewById(R.id.btn_phonenum);
        Button callButton = (Button) view.findViewById(R.id.btn_phoneboda);
        numberButton.setOnClickListener(itemsOnClick);
        callButton.setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /** Sets the number shown and dialled. */
    public void settexts(String phone) {
        this.phone = phone;
        numberButton.setText(phone);
    }

    public String getText() {
        return phone;
    }
}
