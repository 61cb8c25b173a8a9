// Stand-in for ShareDialog's click record: collects the fields of a share click; send hands it
// to no report service, so it is dropped.
package rate.mobcells;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

class ClickRecord {
	private final Map<String, String> fields = new HashMap<String, String>();

	void put(String key, String value) {
		fields.put(key, value);
	}

	void send(Context context) {
	}
}
