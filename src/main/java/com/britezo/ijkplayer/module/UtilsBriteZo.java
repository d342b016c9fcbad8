package com.britezo.ijkplayer.module;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UtilsBriteZo {
	// The object's entries as strings; null gives an empty map.
	public static Map<String,String> getMapFromJSON(JSONObject json){
		Map<String,String> map=new HashMap<String,String>();
		if(null!=json){
			Iterator<String> keys=json.keys();
			while(keys.hasNext()){
				String key=keys.next();
				// optString turns numbers and booleans into text, so {framedrop:1} becomes
				// "framedrop" -> "1".
				map.put(key, json.optString(key));
			}
		}
		return map;
	}
}
