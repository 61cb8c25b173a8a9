// Stand-in for the fastjian tools' string helper: formats today's date.
package fastjianlibrary.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

	/** Today's date in the given SimpleDateFormat pattern, e.g. "MM/dd EE". */
	public static String getData(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
