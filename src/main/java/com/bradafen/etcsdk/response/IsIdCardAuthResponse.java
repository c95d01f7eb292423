package com.bradafen.etcsdk.response;

import com.bradafen.common.bean.ResponseBean;

/**
 * Reply of sales/isIdCardAuth: isAuth is "true" when the user has passed real-name authentication.
 */
public class IsIdCardAuthResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;
    private String isAuth;

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }
}
