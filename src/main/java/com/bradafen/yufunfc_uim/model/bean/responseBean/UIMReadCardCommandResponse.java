package com.bradafen.yufunfc_uim.model.bean.responseBean;

import com.bradafen.common.bean.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The APDU commands that read a transit card, in the order they are sent. The home screen keeps
 * this reply's JSON in the "uim" preferences as "commandList".
 */
public class UIMReadCardCommandResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;

    private List<Command> data;

    public List<Command> getData() {
        return data;
    }

    public void setData(List<Command> data) {
        this.data = data;
    }

    /**
     * One command, as hex text.
     */
    public static class Command implements Serializable {
        private static final long serialVersionUID = 1L;

        private String APDUDATA;

        public String getAPDUDATA() {
            return APDUDATA;
        }

        public void setAPDUDATA(String APDUDATA) {
            this.APDUDATA = APDUDATA;
        }
    }
}
