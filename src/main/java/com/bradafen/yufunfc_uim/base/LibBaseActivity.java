package com.bradafen.yufunfc_uim.base;

import android.app.Activity;
import android.os.Bundle;

import com.bradafen.common.net.RequestManager;

/**
 * Root of the SDK screens (the ETC and the transit-card modules). It owns the RequestManager the
 * remote services build their requests with, and runs the three set-up steps in order.
 */
public abstract class LibBaseActivity extends Activity {

    protected RequestManager requestManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = new RequestManager();
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are dropped so no callback reaches a closed screen.
        if (requestManager != null) {
            requestManager.cancelRequest();
        }
        super.onDestroy();
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    /** Reads the intent and sets the fields, before any view exists. */
    protected abstract void initVariables();

    /** Finds and sets up the views. */
    protected abstract void initViews(Bundle savedInstanceState);

    /** Starts the first loads. */
    protected abstract void loadData();
}
