// Stand-in for the fastjian tools' file helper: finds a file in a folder by its base name.
package fastjianlibrary.tool;

import java.io.File;

public class FileUtils {

	/**
	 * The path of the file in dir whose name, less its extension, equals name (e.g. name "song"
	 * finds dir/song.lrc); null if there is none or dir cannot be listed.
	 */
	public String FindAFile(File dir, String name) {
		File[] files = dir.listFiles();
		if (files == null) {
			return null;
		}
		for (File file : files) {
			String fileName = file.getName();
			int dot = fileName.lastIndexOf('.');
			String base = dot < 0 ? fileName : fileName.substring(0, dot);
			if (file.isFile() && base.equals(name)) {
				return file.getAbsolutePath();
			}
		}
		return null;
	}
}
