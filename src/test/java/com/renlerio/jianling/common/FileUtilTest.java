package com.renlerio.jianling.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void unZipWritesIntoAFolderGivenWithoutTrailingSeparator() throws Exception {
		File zip = temp.newFile("data.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("index.html"));
		out.write("资料".getBytes("UTF-8"));
		out.close();
		File target = temp.newFolder("data");

		FileUtil.unZip(zip.getPath(), target.getPath());

		File written = new File(target, "index.html");
		assertTrue(written.exists());
		assertEquals("资料", new String(Files.readAllBytes(written.toPath()), "UTF-8"));
	}
}
