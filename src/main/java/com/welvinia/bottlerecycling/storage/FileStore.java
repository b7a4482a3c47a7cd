/*
 * Wraps a file as a resource and keeps one int array, shared by all instances, behind static
 * accessors.
 */
package com.welvinia.bottlerecycling.storage;

import com.welvinia.bottlerecycling.core.io.common.FileResource;

import java.io.File;

public class FileStore extends FileResource {

	private static int[] buffer;

	static {
		if (getBuffer() == null) {
			// 0b1 ^ 0b0 equals 1, so the array starts with a single zero element.
			setBuffer(new int[0b1 ^ 0b0]);
		}
	}

	public FileStore(File file) {
		super(file);
	}

	public static void setBuffer(int[] buffer) {
		FileStore.buffer = buffer;
	}

	public static int[] getBuffer() {
		return buffer;
	}

}
