/*
 * Builds one dialog whose layout and click behaviour are chosen by two ints passed at
 * construction. xml picks one of five layouts: a confirm notice, confirm/cancel, a tick-image
 * notice, password entry or amount entry. flag changes the confirm label, outside-touch cancelling
 * and what some buttons report. Views are inflated only in onCreate, so every view field stays
 * null until the dialog is created. All clicks go to onClick, which checks input where needed and
 * reports a string through the listener given to setSeleListener; some cancel paths dismiss and
 * call the hosting BaseActivity's mfinish.
 */
package com.bradafen.baselib.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradafen.baselib.base.BaseActivity;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.purchase.R;

/**
 *
 * 类说明：自定义dialog弹框（可直接调用）. 类型flag标识（flag=1时按钮显示“完成”;
 * flag=2时按钮显示“确定”; flag=-10时不可点击外部取消.） 类型xml标识（xml=1:为一个确定按钮的dialog;
 * xml=5:为一个确定按钮一个取消按钮的带输入金额dialog ;）
 *
 */
@SuppressLint("ShowToast")
public class CustomDialogs extends Dialog implements View.OnClickListener {
    /**
     * Typed as BaseActivity rather than Context because the password layout and the cancel buttons
     * call that class's own methods.
     */
    private BaseActivity context;
    private String msg;
    /**
     * Receives the result of confirm clicks; onClick calls it without a null check, so it must be
     * set before those buttons can be pressed.
     */
    private onDialogClickinstener seleListener;
    private View view;
    private TextView dialog_tvok; // 确定按钮
    private TextView dialog_tvno; // 取消按钮
    private TextView dialog_msgtv; // 提示信息
    private TextView dialog_msgtvs; // 提示信息2
    private TextView dialogpwd_wangjitv;//密码设置忘记密码
    private ImageView duihao_img; // 提示的图片；
    /**
     * Layout selector: initView has branches only for 1 to 5.
     */
    private int xml;
    /**
     * 1 or 2 sets the confirm label for layout 1 and lets dialog_tvok report; -10 blocks
     * outside-touch cancel for layouts 2 and 3 and changes what the cancel and tick-image clicks
     * do.
     */
    private int flag;
    private EditText dialog_moneyedit; // 金额输入框
    private PassGuardEdit pwdEdit; // 密码输入框

    /**
     * Only stores the settings; the views are built later, in onCreate, through initView.
     */
    public CustomDialogs(BaseActivity context, String msg, int flag, int xml) {
        super(context, ResourceUtils.getStyleId(context, "MyDialogStyle"));
        this.context = context;
        this.msg = msg;
        this.flag = flag;
        this.xml = xml;

    }

    public CustomDialogs(BaseActivity context) {
        super(context, ResourceUtils.getStyleId(context, "MyDialogStyle"));
        this.context = context;
    }


    /**
     * Called only for layout 1: for flag 1 or 2 it fills the message and sets one of two fixed
     * confirm labels, and any other flag leaves both views as inflated.
     */
    private void initMsg() {
        switch (flag) {
            case 1:
                // 一个确定按钮的dialog
                dialog_msgtv.setText(msg);
                dialog_tvok.setText("\u5b8c   \u6210");

                break;
            case 2:
                // 一个确定按钮的dialog
                dialog_msgtv.setText(msg);
                dialog_tvok.setText("\u786e   \u5b9a");

                break;
            default:
                break;
        }
    }

    /**
     * Inflates the layout chosen by xml, finds each view by resource name through ResourceUtils,
     * routes its clicks to this dialog, then sets the window width.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (xml == 1) {
            // xml =1; 为一个确定按钮的dialog
            view = inflater.inflate(ResourceUtils.getLayoutId(context, "custom_dialogs_layout"), null);
            dialog_msgtv = (TextView) view.findViewById(ResourceUtils.getViewId(context, "dialog_msgtv"));
            dialog_tvok = (TextView) view.findViewById(ResourceUtils.getViewId(context, "dialog_tvok"));

            dialog_tvok.setOnClickListener(this);

            initMsg();
        } else if (xml == 2) {
            // xml == 2; 为以下一个确定，一个取消按钮的dialog
            view = inflater.inflate(ResourceUtils.getLayoutId(context, "custom_dialogs_yuebuzu"), null);
            dialog_msgtv = (TextView) view.findViewById(ResourceUtils.getViewId(context, "dialog_msgtvs"));
            dialog_tvok = (TextView) view.findViewById(ResourceUtils.getViewId(context, "dialog_ok"));
            dialog_tvno = (TextView) view.findViewById(ResourceUtils.getViewId(context, "dialog_no"));
            dialog_msgtv.setText(msg);
            dialog_tvok.setOnClickListener(this);
            dialog_tvno.setOnClickListener(this);
            // With flag -10 the user must answer with a button; any other flag lets a touch
            // outside the dialog cancel it.
            if (flag == -10) {
                setCanceledOnTouchOutside(false);
            } else {
                setCanceledOnTouchOutside(true);
            }
        } else if (xml == 3) {
            // xml == 3; 为带对号图片的提示dialog
            if (flag == -10) {
                setCanceledOnTouchOutside(false);
            } else {
                setCanceledOnTouchOutside(true);
            }
            view = inflater.inflate(ResourceUtils.getLayoutId(context, "custom_dialogs_heibangding"), null);
            dialog_msgtv = (TextView) view.findViewById(ResourceUtils.getViewId(context, "dialog_msghei"));
            duihao_img = (ImageView) view.findViewById(ResourceUtils.getViewId(context, "duihao_img"));
            dialog_msgtv.setText(msg);
            // Clicks on the surrounding area also reach onClick, where they are ignored.
            view.findViewById(R.id.dialog_layout1).setOnClickListener(this);
            duihao_img.setOnClickListener(this);
        } else if (xml == 4) {
            // xml ==4; 为以下一个确定，一个取消按钮且带密码输入框的dialog
            setCanceledOnTouchOutside(false);
            // Layouts 4 and 5 share this layout file, and both turn off outside-touch cancel
            // whatever flag is.
            view = inflater.inflate(ResourceUtils.getLayoutId(context, "custom_input_pwd"), null);
            pwdEdit = (PassGuardEdit) view.findViewById(ResourceUtils.getViewId(context, "dialog_pwdedit"));
            // Both calls pass the password field to the hosting activity, which is why context has
            // to be a BaseActivity.
            context.setPassGuardKeyBoard(pwdEdit, 20, true);
            context.ResigerInvalidTimeHander(pwdEdit);
            dialog_tvok = (TextView) view.findViewById(ResourceUtils.getViewId(context, "dialog_zhifu_ok"));
            dialog_tvno = (TextView) view.findViewById(ResourceUtils.getViewId(context, "dialog_zhifu_no"));
            dialogpwd_wangjitv = (TextView)view.findViewById(ResourceUtils.getViewId(context, "dialogpwd_wangjitv"));
            dialog_tvok.setOnClickListener(this);
            dialog_tvno.setOnClickListener(this);
            dialogpwd_wangjitv.setOnClickListener(this);
        } else if (xml == 5) {
            // xml ==5; 为以下一个确定，一个取消按钮且带显示金额输入的dialog
            setCanceledOnTouchOutside(false);
            view = inflater.inflate(ResourceUtils.getLayoutId(context, "custom_input_pwd"), null);
            dialog_moneyedit = (EditText) view.findViewById(ResourceUtils.getViewId(context, "dialog_moneyedit"));
            // The amount field is made visible only here, so layout 4 keeps it as inflated.
            dialog_moneyedit.setVisibility(View.VISIBLE);
            dialog_tvok = (TextView) view.findViewById(ResourceUtils.getViewId(context, "dialog_zhifu_ok"));
            dialog_tvno = (TextView) view.findViewById(ResourceUtils.getViewId(context, "dialog_zhifu_no"));
            dialogpwd_wangjitv = (TextView)view.findViewById(ResourceUtils.getViewId(context, "dialogpwd_wangjitv"));
            // Hides the forgotten-password link, which layout 4 keeps clickable.
            dialogpwd_wangjitv.setVisibility(View.GONE);
            dialog_msgtvs = (TextView) view.findViewById(ResourceUtils.getViewId(context, "dialog_msgtvs"));
            // Appending an empty string turns a null msg into the text "null" instead of passing
            // null.
            dialog_msgtvs.setText(msg + "");
            dialog_tvok.setOnClickListener(this);
            dialog_tvno.setOnClickListener(this);
        }
        setContentView(view);

        // 设置Dialog的宽度
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Example: a screen 1080 pixels wide gives an 864-pixel dialog; the cast drops any
        // fraction.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕80%
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // 监听dialog里面的点击事件
        if (v.getId() == R.id.dialog_tvok) {
            // dialog_tvok reports an empty string only when flag is 1 or 2, otherwise it does
            // nothing; this branch never dismisses the dialog.
            switch (flag) {
                case 1:
                    seleListener.onDialogClick("");
                    break;
                case 2:
                    seleListener.onDialogClick("");
                    break;
                default:
                    break;
            }
        } else if (v.getId() == R.id.dialog_ok) {
            // Reports an empty string without dismissing the dialog.
            seleListener.onDialogClick("");
        } else if (v.getId() == R.id.dialog_no) {
            // Dismisses first; the "no" report is sent only when flag is -10, so with any other
            // flag the listener is not called.
            dismiss();
            if (flag == -10) {
                seleListener.onDialogClick("no");
            }
        } else if (v.getId() == R.id.duihao_img) {
            // With flag -10 the tick image reports and the dialog stays open; otherwise it only
            // closes the dialog.
            if (flag == -10) {
                seleListener.onDialogClick("");
            } else {
                dismiss();
            }
        }else if(v.getId() == R.id.dialog_layout1){
            // 点击提示区域不做处理
        }
         else if (v.getId() == R.id.dialog_zhifu_ok) {
            //这里对不同功能来区分
            switch (xml) {
                //密码
                case 4:
                    // Trimmed input shorter than six characters shows a toast and keeps the dialog
                    // open. Otherwise the listener gets the field's getOutput0() value, not its
                    // visible text.
                    if (pwdEdit.getText().toString().trim().length() < 6) {
                        Toast.makeText(context, "\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
                    } else {
                        seleListener.onDialogClick(pwdEdit.getOutput0());//传入密码
                    }
                    break;
                //金额
                case 5:

                    // Blank input and amounts not above zero each show their own toast. For
                    // example "0" and "abc" both parse to 0 and get the second toast, while "12.5"
                    // is reported as the raw field text rather than the parsed number.
                    if (dialog_moneyedit.getText().toString().trim().length() <= 0) {
                        Toast.makeText(context, "\u8bf7\u8f93\u5165\u91d1\u989d", Toast.LENGTH_SHORT).show();
                    } else if (parseAmount(dialog_moneyedit.getText().toString()) <= 0) {
                        Toast.makeText(context, "\u8bf7\u8f93\u5165>0\u7684\u91d1\u989d\uff01", Toast.LENGTH_SHORT).show();
                    } else {
                        seleListener.onDialogClick(dialog_moneyedit.getText() + "");
                    }
                    break;
            }
        } else if (v.getId() == R.id.dialog_zhifu_no) {
            // Cancel in layouts 4 and 5 closes the dialog and then calls the activity's mfinish,
            // without calling the listener.
            dismiss();
            context.mfinish();
        }else if(v.getId() == R.id.dialogpwd_wangjitv){
            dismiss();
            context.mfinish();
       }
    }

    /**
     * Returns 0 for text that Float.parseFloat rejects, so unparseable input fails the
     * greater-than-zero check the same way zero does.
     */
    private static float parseAmount(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built here rather than in the constructor, so they exist once the dialog
        // is created.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 拦截返回键
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the back button never closes the dialog.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setSeleListener(onDialogClickinstener seleListener) {
        this.seleListener = seleListener;
    }

    /**
     * dialog点击接口
     *
     */
    public interface onDialogClickinstener {
        /**
         * oneSeletxt is the result string: empty, "no", the password output or the amount text,
         * depending on which button fired.
         */
        void onDialogClick(String oneSeletxt) ;
        void setForgetClick(View textView) ;
    }
    public interface onNoClickinstener {
        void onDialogClick(String oneSeletxt) ;
        void setNoClick(String entx) ;
    }

}
