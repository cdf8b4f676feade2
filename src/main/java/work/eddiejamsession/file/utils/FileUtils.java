package work.eddiejamsession.file.utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

public class FileUtils {
	// The file's value; a missing or empty file first saves the supplier's
	public static String computeIfAbsent(String fileName, Supplier<String> supplier) {
		Path file = Path.of(fileName);
		try {
			// File.length() gives 0 for a missing file too, so missing and empty files are treated
			// alike.
			if (file.toFile().length() > 0) {
				return Files.readString(file);
			}
			String value = supplier.get();
			// Creates or overwrites the file, relative to the working directory.
			Files.writeString(file, value);
			return value;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
