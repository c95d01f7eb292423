/*
 * Validates login and contact input and reports failures through one Toast kept per instance, so a
 * new message replaces the one on screen instead of queuing another. The phone, login-name and
 * password checks show a message and return false on failure, while the email checks only return
 * the match result. validateAll checks phone and then password with short-circuit, so at most one
 * message appears per call.
 */
package com.bradafen.baselib.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToastValidator {

    /**
     * Per instance, so each validator uses the context it was built with.
     */
    private Context context;
    private Toast toast;

    public ToastValidator(Context context){
        this.context = context;
    }

    /**
     * 手机验证
     * @param phone
     * @return boolean
     */
    public boolean validatePhone(String phone) {
        boolean isCanNext = false;
        // Empty or null input is reported before the format check, so InputUtils.isMobileNO only
        // sees non-empty text.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (!InputUtils.isMobileNO(phone)) {
            showToast("手机号不合法,请重新输入");
        } else {
            isCanNext = true;
        }
        return isCanNext;
    }
    /**
     * 判断邮箱
     * @param email
     * @return boolean
     */
    public boolean validateEmail(String email) {
        boolean isCanNext = false;
        // Any exception thrown here, such as matcher rejecting a null email, leaves the result
        // false.
        try {
            String s = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = null;
            Matcher m = null;
            p = Pattern.compile(s);
            m = p.matcher(email);
            isCanNext = m.matches();
        } catch (Exception e) {
        }
        return isCanNext;
    }

    public boolean isEmail(String email) {
        return validateEmail(email);
    }

    public boolean isEmailValid(String email) {
        return validateEmail(email);
    }

    /**
     * 登录名(用户名/手机号)非空校验
     */
    public boolean checkLoginName(String loginName) {
        if (TextUtils.isEmpty(loginName)) {
            showToast("请输入用户名");
            return false;
        }
        return true;
    }

    public boolean validatePassword(String password) {
        boolean isCanNext = true;
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            isCanNext = false;
        }
        return isCanNext;
    }

    /**
     * 验证用户的用户名、密码
     *
     * @param data 格式为phone, password
     * @return boolean
     */
    public boolean validateAll(String... data) {
        // data needs at least two elements; with fewer, an ArrayIndexOutOfBoundsException is
        // thrown.
        return validatePhone(data[0]) && validatePassword(data[1]);
    }

    public boolean checkLoginInfo(String phone, String password) {
        return validateAll(phone, password);
    }

    /**
     * 取消Toast
     */
    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public void showToast(String text) {
        // The first call creates the Toast with this context; later calls reuse it by changing its
        // text and duration.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public void showToast(String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
