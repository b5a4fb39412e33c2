package com.renvimex.motolife.core.util;

import com.renvimex.motolife.core.log.MotolifeLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Utilities to work with ZIP archives.
 */
public class ZipUtils {

    /**
     * Shared size for the copy buffers and for every buffered stream wrapper in this class.
     */
    private static final int BUFFER_SIZE = 2048;

    /**
     * Create ZIP archive of <code>files</code> on disk at <code>zipPath</code>
     * @throws IOException Thrown on <code>java.io</code>-related errors.
     */
    public static void zip(String[] files, String zipPath) throws IOException {
        ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipPath)));
        // The archive stream is closed even when an input fails, so a partial archive can be left
        // at zipPath.
        try {
            byte[] data = new byte[BUFFER_SIZE];
            for (int i = 0; i < files.length; i++) {
                FileInputStream fi = new FileInputStream(files[i]);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(fi, BUFFER_SIZE);
                // Each input is closed before the next one is opened, so only one input file is
                // open at a time.
                try {
                    zipOut.putNextEntry(new ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1)));
                    int count;
                    while ((count = bufferedInputStream.read(data, 0, BUFFER_SIZE)) != -1) {
                        zipOut.write(data, 0, count);
                    }
                } finally {
                    bufferedInputStream.close();
                }
            }
        } finally {
            zipOut.close();
        }
    }

    /**
     * Extract <code>zipPath</code> ZIP archive to directory <code>toPath</code>
     */
    public static void unzip(String zipPath, String toPath) throws IOException {
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            // A trailing "/" makes toPath plus an entry name a path inside the target directory,
            // e.g. "out" + "a.txt" becomes "out/a.txt".
            if (!toPath.endsWith("/")) {
                toPath = toPath + "/";
            }
            File unzipDir = new File(toPath);
            // prepare output directory
            if (!unzipDir.isDirectory()) {
                unzipDir.mkdirs();
            }

            ZipInputStream zipin = new ZipInputStream(
                    new BufferedInputStream(new FileInputStream(zipPath), BUFFER_SIZE)
            );
            try {
                // The trailing separator stops a sibling directory such as "/data/out2" from
                // passing the prefix check for "/data/out".
                String unzipDirPath = unzipDir.getCanonicalPath() + File.separator;
                ZipEntry zipEntry;
                while ((zipEntry = zipin.getNextEntry()) != null) {
                    // create all missing dirs
                    String entry = toPath + zipEntry.getName();

                    File entryFile = new File(entry);
                    // skip entries that would end up outside the target directory
                    if (!entryFile.getCanonicalPath().startsWith(unzipDirPath)) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        if (!entryFile.isDirectory()) {
                            entryFile.mkdirs();
                        }
                    } else {
                        // Archives may list files without listing their parent directories, so
                        // parents are created here.
                        File dir = entryFile.getParentFile();
                        if (dir != null && !dir.isDirectory()) {
                            dir.mkdirs();
                        }
                        int count;
                        // Passing false overwrites any existing file at this path instead of
                        // appending to it.
                        FileOutputStream outputStream = new FileOutputStream(entryFile, false);
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream, BUFFER_SIZE);
                        try {
                            while ((count = zipin.read(buffer, 0, BUFFER_SIZE)) != -1) {
                                bufferedOutputStream.write(buffer, 0, count);
                            }
                            zipin.closeEntry();
                        } finally {
                            bufferedOutputStream.flush();
                            bufferedOutputStream.close();
                        }
                    }
                }
            } finally {
                zipin.close();
            }
        } catch (Exception e) {
            MotolifeLog.e(e.getMessage());
        }
    }
}
