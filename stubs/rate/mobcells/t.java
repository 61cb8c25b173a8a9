// Stand-in for ShareDialog's texts by language ("en", or a language plus country such as
// "ptbr"); it holds English texts only, which ShareDialog falls back to.
package rate.mobcells;

import java.util.HashMap;

class t extends HashMap<String, b> {
	private static final long serialVersionUID = 1L;

	t() {
		put("en", new b("Share", "Enjoying this music player? Tell your friends about it.", "Share"));
	}
}
