// Stand-in for xUtils 2 RequestParams: body parameters (text or file) of an HttpUtils request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<String[]> textParams = new ArrayList<String[]>();
    final List<Object[]> fileParams = new ArrayList<Object[]>();

    public void addBodyParameter(String name, String value) {
        textParams.add(new String[]{name, value});
    }

    /**
     * Repeated names stay twice; xUtils keeps files in a map by name, keeping the last.
     */
    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    public List<String[]> getTextParams() {
        return textParams;
    }

    public List<Object[]> getFileParams() {
        return fileParams;
    }
}
