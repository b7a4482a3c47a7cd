package com.welvinia.bottlerecycling.core.io.common;

import java.io.File;

/**
 * A resource kept in a file.
 */
public class FileResource {
    protected final File file;

    public FileResource(File file) {
        this.file = file;
    }
}
