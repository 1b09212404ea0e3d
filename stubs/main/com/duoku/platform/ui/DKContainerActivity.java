// Stand-in for the Duoku game platform SDK's screens (login here): answers the kept callback with
// a JSON object made from the intent's extras, then finishes.
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.duoku.platform.DkPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class DKContainerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject answer = new JSONObject();
        try {
            answer(answer, getIntent().getExtras());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        finish();
        DkPlatform.activityCallBack.onResponse(answer.toString());
    }

    protected void answer(JSONObject answer, Bundle extras) throws JSONException {
        answer.put("function_code", extras.getInt("function_code"));
    }
}
