/*
 * Runnable that deletes one file when run, letting clearDownloadCache remove a .dpk off the
 * calling thread; the delete result is discarded.
 */
package com.solmera.gamecenter.download;

import java.io.File;

class FileDeleteTask implements Runnable {
    final AppDownloadManager manager;
    final File file;

    FileDeleteTask(AppDownloadManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void run() {
        file.delete();
    }
}
