/*
 * Writes an Apache POI workbook to the local file behind a station FilePath; both branches open a
 * FileOutputStream, which creates a missing file or truncates an existing one.
 */
package com.honeywell.panelbus.ui.menu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;

import org.apache.poi.ss.usermodel.Workbook;

public class FileWriterUtil {
	/**
	 * Throws so the utility class cannot be instantiated, even through reflection.
	 */
	private FileWriterUtil() {
		throw new UnsupportedOperationException("");
	}

	public static void writeFile(Workbook workBook, FilePath filePath) throws IOException {
		File outputFile = null;
		outputFile = BFileSystem.INSTANCE.pathToLocalFile(filePath);
		if (outputFile.exists()) {
			FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
			workBook.write(fileOutputStream);
			fileOutputStream.close();
		} else {
			FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
			workBook.write(fileOutputStream);
			fileOutputStream.close();
		}
	}

}
