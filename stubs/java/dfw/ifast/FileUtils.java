/* Replacement for the dfw.ifast library (not to be had): files on external storage. */
package dfw.ifast;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	public String SDPATH = Environment.getExternalStorageDirectory() + "/";

	public boolean isFileExist(String fileName) {
		return new File(SDPATH + fileName).exists();
	}

	public File createSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		return dir;
	}
}
