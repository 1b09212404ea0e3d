// Stand-in for the Duoku game platform SDK's pay center: a billing stand-in, it always answers
// unpaid.
package com.duoku.platform.ui;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class DKPaycenterActivity extends DKContainerActivity {
    @Override
    protected void answer(JSONObject answer, Bundle extras) throws JSONException {
        super.answer(answer, extras);
        answer.put("cp_order_id", extras.getString("cp_order_id"));
        answer.put("cp_amount", extras.getString("cp_amount"));
        answer.put("state", "unpaid");
    }
}
