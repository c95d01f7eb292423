// Stand-in for the cytalin liveness SDK's LivenessFrameResult: the parsed JSON answer of SessionManager.appendFrame.
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class LivenessFrameResult {

    public int returnValue;
    /** 1 in progress, 2 passed, 3 or 4 failed. */
    public int state;
    public int currentActionIndex;
    public ArrayList<Integer> actionList = new ArrayList<Integer>();
    public ArrayList<Integer> actionEndList = new ArrayList<Integer>();
    public int totalLength;
    public ArrayList<Integer> currentActions = new ArrayList<Integer>();
    public boolean isActionChanged;
    public double firstMetric;
    public double secondMetric;
    public double thirdMetric;
    public double fourthMetric;

    /** Returns false when the text is not a frame result. */
    public boolean parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            returnValue = o.getInt("return_value");
            state = o.getInt("state");
            currentActionIndex = o.getInt("current_action_index");
            actionList = ints(o.getJSONArray("action_list"));
            actionEndList = ints(o.getJSONArray("action_end_list"));
            totalLength = o.optInt("total_length");
            currentActions = ints(o.optJSONArray("current_actions"));
            isActionChanged = o.optBoolean("is_action_changed");
            firstMetric = o.optDouble("first_metric", 0);
            secondMetric = o.optDouble("second_metric", 0);
            thirdMetric = o.optDouble("third_metric", 0);
            fourthMetric = o.optDouble("fourth_metric", 0);
            return !actionList.isEmpty() && !actionEndList.isEmpty()
                    && currentActionIndex >= 0 && currentActionIndex < actionList.size();
        } catch (JSONException e) {
            return false;
        }
    }

    private static ArrayList<Integer> ints(JSONArray array) throws JSONException {
        ArrayList<Integer> list = new ArrayList<Integer>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getInt(i));
            }
        }
        return list;
    }
}
