/* Replacement for the dfw.ifast library (not to be had): key=value text and text files. */
package dfw.ifast;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class tstringlist {
	static String[] lines = new String[0];

	public static void split(String text, String sep) {
		lines = text.split(sep);
	}

	/** the value of the name=value line, "" when there is none */
	public static String Values(String name) {
		for (String line : lines) {
			if (line.startsWith(name + "=")) {
				return line.substring(name.length() + 1);
			}
		}
		return "";
	}

	public static String loadfromfile(String path, String enc) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), charset(enc));
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void savetofile(String text, String path, String enc) {
		try {
			Files.write(Paths.get(path), text.getBytes(charset(enc)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static Charset charset(String enc) {
		return enc == null || enc.length() == 0 ? StandardCharsets.UTF_8 : Charset.forName(enc);
	}
}
