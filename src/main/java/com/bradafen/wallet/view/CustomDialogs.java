/*
 * Builds one dialog from five layouts, chosen by the xml code: 1 a message with a single button, 2
 * a message with confirm and cancel, 3 a message closed by a tick icon, 4 a password entry and 5
 * an amount entry. The layout is inflated in onCreate, so views exist only once the dialog is
 * first shown. Button clicks go through onClick to the listener set by setSeleListener. The flag
 * code picks the button text and whether outside touches or cancel can dismiss.
 */
package com.bradafen.wallet.view;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradafen.purchase.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.card.FCCardDonationActivity;

public class CustomDialogs extends Dialog implements View.OnClickListener {
    private BaseActivity context;
    private View view;
    private LinearLayout dialog_layout1;
    private TextView dialog_msgtv;
    private TextView dialog_msgtvs;
    private TextView dialog_tvok;
    private TextView dialog_tvno;
    private TextView dialogpwd_wangjitv;
    private PassGuardEdit pwdEdit;
    private EditText dialog_moneyedit;
    private String msg;
    /**
     * Mode code: 1 or 2 choose the button text for layout 1, and -10 blocks dismissal by outside
     * touch and changes how cancel and the tick icon behave.
     */
    private int flag;
    /**
     * Layout code from 1 to 5; it picks the branch in initView and the validation in the
     * pay-confirm click.
     */
    private int xml;
    /**
     * Receives every result this dialog reports, so it must be set before any click that reaches
     * it.
     */
    private onDialogClickinstener seleListener;
    private onNoClickinstener noListener;
    private String title;
    private ImageView duihao_img;

    public CustomDialogs(BaseActivity context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    /**
     * @param msg  提示语
     * @param flag 1完成按钮 2确定按钮 -10时点击外部不可取消
     * @param xml  布局类型 1~5
     */
    public CustomDialogs(final BaseActivity context, String msg, int flag, int xml) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.msg = msg;
        this.flag = flag;
        this.xml = xml;
    }

    /**
     * Only layout 1 calls this; for any flag other than 1 or 2 the message and button keep the
     * text from the layout.
     */
    private void initMsg() {
        switch (flag) {
            case 1:
                dialog_msgtv.setText(msg);
                dialog_tvok.setText("完   成");
                break;
            case 2:
                dialog_msgtv.setText(msg);
                dialog_tvok.setText("确   定");

                break;
        }
    }

    /**
     * Each branch finds its own views, so fields used by another layout stay null; onClick relies
     * on the xml and flag codes to touch only the views this layout created.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (xml == 1) {
            view = inflater.inflate(com.android.yufuec.R.layout.f_wallet_custom_dialogs_layout, null);
            dialog_msgtv = (TextView) view.findViewById(R.id.dialog_msgtv);
            dialog_tvok = (TextView) view.findViewById(com.android.yufuec.R.id.dialog_tvok);
            dialog_layout1 = (LinearLayout) view.findViewById(com.bradafen.etcsdk.R.id.dialog_layout1);
            dialog_tvok.setOnClickListener(this);
            initMsg();
        } else if (xml == 2) {
            view = inflater.inflate(com.android.yufuec.R.layout.f_wallet_custom_dialogs_yuebuzu, null);
            dialog_msgtv = (TextView) view.findViewById(R.id.dialog_msgtvs);
            dialog_tvok = (TextView) view.findViewById(com.android.yufuec.R.id.dialog_ok);
            dialog_tvno = (TextView) view.findViewById(com.android.yufuec.R.id.dialog_no);
            dialog_msgtv.setText(msg);
            dialog_tvok.setOnClickListener(this);
            dialog_tvno.setOnClickListener(this);
            // With flag -10 the user must answer through a button, because outside touches no
            // longer cancel.
            if (flag == -10) {
                setCanceledOnTouchOutside(false);
            } else {
                setCanceledOnTouchOutside(true);
            }
        } else if (xml == 3) {
            if (flag == -10) {
                setCanceledOnTouchOutside(false);
            } else {
                setCanceledOnTouchOutside(true);
            }
            view = inflater.inflate(com.android.yufuec.R.layout.f_wallet_custom_dialogs_heibangding, null);
            dialog_msgtv = (TextView) view.findViewById(R.id.dialog_msghei);
            duihao_img = (ImageView) view.findViewById(com.android.yufuec.R.id.duihao_img);

            dialog_msgtv.setText(msg);
            view.findViewById(com.bradafen.etcsdk.R.id.dialog_layout1).setOnClickListener(this);
            duihao_img.setOnClickListener(this);
        } else if (xml == 4) {
            // Password entry cannot be cancelled by an outside touch; only its buttons close it.
            setCanceledOnTouchOutside(false);
            view = inflater.inflate(com.android.yufuec.R.layout.f_wallet_custom_input_pwd, null);
            pwdEdit = (PassGuardEdit) view.findViewById(R.id.dialog_pwdedit);
            // Hands the password field to the host activity for its secure keyboard and timeout
            // handling, which is why the context must be a BaseActivity.
            context.setPassGuardKeyBoard(pwdEdit, 20, true);
            context.resigerInvalidTimeHander(pwdEdit);
            dialog_tvok = (TextView) view.findViewById(com.android.yufuec.R.id.dialog_zhifu_ok);
            dialog_tvno = (TextView) view.findViewById(com.android.yufuec.R.id.dialog_zhifu_no);
            dialogpwd_wangjitv = (TextView) view.findViewById(com.android.yufuec.R.id.dialogpwd_wangjitv);
            dialog_tvok.setOnClickListener(this);
            dialog_tvno.setOnClickListener(this);
            dialogpwd_wangjitv.setOnClickListener(this);
        } else if (xml == 5) {
            setCanceledOnTouchOutside(false);
            // Layout 5 reuses the password layout, showing the amount field and hiding the forget
            // link instead.
            view = inflater.inflate(com.android.yufuec.R.layout.f_wallet_custom_input_pwd, null);
            dialog_moneyedit = (EditText) view.findViewById(R.id.dialog_moneyedit);
            dialog_moneyedit.setVisibility(View.VISIBLE);
            dialog_tvok = (TextView) view.findViewById(com.android.yufuec.R.id.dialog_zhifu_ok);
            dialog_tvno = (TextView) view.findViewById(com.android.yufuec.R.id.dialog_zhifu_no);
            dialogpwd_wangjitv = (TextView) view.findViewById(com.android.yufuec.R.id.dialogpwd_wangjitv);
            dialogpwd_wangjitv.setVisibility(View.GONE);
            dialog_msgtvs = (TextView) view.findViewById(R.id.dialog_msgtvs);
            dialog_msgtvs.setText(msg + "");
            dialog_tvok.setOnClickListener(this);
            dialog_tvno.setOnClickListener(this);
        }
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The window takes 80% of the screen width, for example 1080 px gives 864 px; the height
        // stays as the layout sets it.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        // The result strings differ by button: "" for a confirm, "no" for cancel in flag -10 mode,
        // the password output, or the typed amount.
        switch (v.getId()) {
            case com.android.yufuec.R.id.duihao_img:

                // In flag -10 mode the tick reports to the listener and leaves closing to it;
                // otherwise it only closes the dialog.
                if (flag == -10) {
                    seleListener.onDialogClick("");
                } else {
                    dismiss();
                }
                break;
            case com.android.yufuec.R.id.dialog_tvok://确定按钮---onclick
                // Only flags 1 and 2 notify the listener; the dialog does not dismiss itself here.
                switch (flag) {
                    case 1:
                        seleListener.onDialogClick("");
                        break;
                    case 2:
                        seleListener.onDialogClick("");
                        break;
                }

                break;
            case com.android.yufuec.R.id.dialog_ok:
                seleListener.onDialogClick("");
                break;
            // Cancel always closes the dialog; in flag -10 mode it also tells the listener with
            // "no" so the caller can react.
            case com.android.yufuec.R.id.dialog_no:
                dismiss();
                if (flag == -10) {
                    seleListener.onDialogClick("no");
                }
                break;
            // Passes the link view itself to the listener so the caller decides what the forget
            // action does.
            case com.android.yufuec.R.id.dialogpwd_wangjitv:
                seleListener.setForgetClick(dialogpwd_wangjitv);
                break;
            case com.android.yufuec.R.id.dialog_zhifu_ok:
                switch (xml) {
                    case 4:
                        // Fewer than six characters shows a toast and keeps the dialog open;
                        // otherwise the password field's output, not its plain text, goes to the
                        // listener.
                        if (pwdEdit.getText().toString().trim().length() < 6) {
                            Toast.makeText(context, "输入的密码不正确", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        seleListener.onDialogClick(pwdEdit.getOutput0());
                        break;
                    case 5:
                        // Empty text and values that are not above zero are rejected; for example
                        // "abc" parses to 0 and "-3" to -3, and both show the second toast.
                        if (dialog_moneyedit.getText().toString().trim().length() <= 0) {
                            Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (parseAmount(dialog_moneyedit.getText().toString()) <= 0) {
                            Toast.makeText(context, "请输入>0的金额！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The listener gets the raw typed text, not the parsed float.
                        seleListener.onDialogClick(dialog_moneyedit.getText() + "");
                        break;
                }
                break;
            // Besides closing, this also calls the host's mfinish, except when the host is the
            // card donation screen.
            case com.android.yufuec.R.id.dialog_zhifu_no:
                dismiss();
                if (!(context instanceof FCCardDonationActivity)) {
                    context.mfinish();
                }
                break;
        }
    }

    /**
     * Any text Float cannot parse becomes 0, which the caller treats as an invalid amount.
     */
    private float parseAmount(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built here, after the dialog is created, so fields set in initView are
        // null before the dialog is first shown.
        initView();
    }


    /**
     * 点击返回键弹窗不消失
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so only the buttons or an allowed outside
                // touch can close the dialog; other keys keep the default handling.
                return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    public void setSeleListener(onDialogClickinstener seleListener) {
        this.seleListener = seleListener;
    }

    public interface onDialogClickinstener {

        /**
         * Receives the result string chosen in onClick for the button pressed.
         */
        public void onDialogClick(String a);

        /**
         * Called with the forget-password link view when it is clicked.
         */
        public void setForgetClick(View v);
    }

    public interface onNoClickinstener {

        public void onDialogClick(String a);

        public void setNoClick(String b);


    }

}
