package com.bradafen.etcsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bradafen.etcsdk.R;

/**
 * Prompt dialog of the SDK screens, with a title and a message. xml selects the buttons: 1 shows
 * one OK button, 2 (and any other value) shows OK and cancel. flag sets the OK text (1 "完成",
 * 2 "确定"); with flag -10 a tap outside does not close it. The listener hears "ok" or "no".
 */
public class CustomDialogs extends Dialog implements View.OnClickListener {

    private Context context;
    private String title;
    private String msg;
    private int flag;
    private int xml;
    private onDialogClickinstener seleListener;

    private TextView dialog_title;
    private TextView dialog_msg;
    private TextView dialog_ok;
    private TextView dialog_no;

    public CustomDialogs(Context context, String title, String msg, int flag, int xml) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.flag = flag;
        this.xml = xml;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.etc_custom_dialogs, null);
        dialog_title = (TextView) view.findViewById(R.id.etc_dialog_title);
        dialog_msg = (TextView) view.findViewById(R.id.etc_dialog_msg);
        dialog_ok = (TextView) view.findViewById(R.id.etc_dialog_ok);
        dialog_no = (TextView) view.findViewById(R.id.etc_dialog_no);

        // An empty title hides the title line.
        if (TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setText(title);
        }
        dialog_msg.setText(msg);
        if (flag == 1) {
            dialog_ok.setText("\u5b8c   \u6210");
        } else {
            dialog_ok.setText("\u786e   \u5b9a");
        }
        if (xml == 1) {
            dialog_no.setVisibility(View.GONE);
        }
        setCanceledOnTouchOutside(flag != -10);
        dialog_ok.setOnClickListener(this);
        dialog_no.setOnClickListener(this);
        setContentView(view);

        // 宽度为屏幕80%
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog before the listener hears the choice.
        if (v.getId() == R.id.etc_dialog_ok) {
            dismiss();
            if (seleListener != null) {
                seleListener.onDialogClick("ok");
            }
        } else if (v.getId() == R.id.etc_dialog_no) {
            dismiss();
            if (seleListener != null) {
                seleListener.onDialogClick("no");
            }
        }
    }

    /**
     * Back does not close the dialog; only its buttons (or an outside tap) do.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setSeleListener(onDialogClickinstener seleListener) {
        this.seleListener = seleListener;
    }

    /**
     * dialog点击接口
     */
    public interface onDialogClickinstener {
        void onDialogClick(String chooseStr);
    }
}
