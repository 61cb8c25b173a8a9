// Stand-in for ShareDialog's texts by language ("en", or a language plus country such as
// "ptbr"); it holds English texts only, which ShareDialog falls back to.
package rate.mobcells;

import java.util.HashMap;

class ShareLanguages extends HashMap<String, ShareResources> {
	private static final long serialVersionUID = 1L;

	ShareLanguages() {
		put("en", new ShareResources("Share", "Enjoying this music player? Tell your friends about it.", "Share"));
	}
}
