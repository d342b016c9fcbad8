package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app engine's call context: the caller's JSON parameters (read with the opt*
 * methods) and the answers that the module hands back with success, kept in order for the caller.
 */
public class UZModuleContext extends JSONObject {
	private final List<JSONObject> mAnswers = new ArrayList<JSONObject>();

	public UZModuleContext(String params) throws JSONException {
		super(params);
	}

	// A false delete keeps the callback open for later answers, as the engine does.
	public void success(JSONObject ret, boolean delete) {
		mAnswers.add(ret);
	}

	public List<JSONObject> getAnswers() {
		return mAnswers;
	}
}
