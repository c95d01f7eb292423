/*
 * Wraps a list of QueryMerChannelsConfig entries. The getter returns the stored list itself, so a
 * caller's changes alter this response, and the list is null until set.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

public class QueryMerChannelsConfigInfo extends ResponseBaseEntity {
    private static final long serialVersionUID = 1L;
    private ArrayList<QueryMerChannelsConfig> infos;

    public ArrayList<QueryMerChannelsConfig> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList<QueryMerChannelsConfig> infos) {
        this.infos = infos;
    }
}
