// Stand-in data: the download files and placeholder images the stand-in server (StubServer) serves,
// generated deterministically in code.
package com.solmera.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Files {
	private Files() {
	}

	/**
	 * The file named "pkg_versionCode.apk" (a small apk: binary manifest + data) or, for the zip-packed
	 * large game, "pkg_versionCode.zip" (its apk + a data file for external storage); empty if unknown.
	 */
	static byte[] make(String name) {
		int us = name.lastIndexOf('_'), dot = name.lastIndexOf('.');
		if (us < 0 || dot < us) {
			return new byte[0];
		}
		String pkg = name.substring(0, us), ext = name.substring(dot + 1);
		int vc = StubServer.parseInt(name.substring(us + 1, dot));
		if (pkg.equals("com.solmera.gamecenter") && vc == Catalog.CLIENT_VERSION_CODE && ext.equals("apk")) {
			return apk(pkg, vc, Catalog.CLIENT_VERSION, 600);
		}
		Catalog.Game g = Catalog.game(pkg);
		if (g == null || g.vc != vc || !name.equals(g.fileName())) {
			return new byte[0];
		}
		if (g.apptype != 2) {
			return apk(pkg, vc, g.vn, g.sizeKb);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(entry(pkg + ".apk"));
				zip.write(apk(pkg, vc, g.vn, 300));
				zip.putNextEntry(entry("Android/obb/" + pkg + "/main." + vc + "." + pkg + ".obb"));
				zip.write(noise(pkg + "obb", g.sizeKb * 1024 - 300 * 1024));
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** An apk: a zip with a binary AndroidManifest.xml (package, versionCode, versionName) and kb KB of data. */
	static byte[] apk(String pkg, int vc, String vn, int kb) {
		// Only a manifest entry and a data entry are written, with no classes.dex and no signature
		// files, unlike an apk from the Android build tools, which is always signed because the
		// package installer refuses unsigned packages.
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(entry("AndroidManifest.xml"));
				zip.write(manifest(pkg, vc, vn));
				zip.putNextEntry(entry("assets/data.bin"));
				zip.write(noise(pkg + vc, kb * 1024));
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A zip entry with a fixed time, so that the same file has the same bytes on every run. */
	private static ZipEntry entry(String name) {
		ZipEntry e = new ZipEntry(name);
		e.setTime(1262304000000L);
		return e;
	}

	static byte[] noise(String seed, int n) {
		byte[] b = new byte[Math.max(0, n)];
		new Random(seed.hashCode()).nextBytes(b);
		return b;
	}

	/** Binary XML of <manifest xmlns:android package versionCode versionName><application/></manifest>. */
	static byte[] manifest(String pkg, int vc, String vn) {
		String[] strings = {"versionCode", "versionName", "package", "manifest", "android",
				"http://schemas.android.com/apk/res/android", vn, pkg, "application"};
		ByteBuffer pool = le(8192);
		int count = strings.length;
		ByteBuffer data = le(4096);
		int[] offsets = new int[count];
		for (int i = 0; i < count; i++) {
			byte[] s = strings[i].getBytes(StandardCharsets.UTF_8);
			offsets[i] = data.position();
			data.put((byte) strings[i].length()).put((byte) s.length).put(s).put((byte) 0);
		}
		while (data.position() % 4 != 0) {
			data.put((byte) 0);
		}
		pool.putShort((short) 1).putShort((short) 28).putInt(28 + 4 * count + data.position()).putInt(count).putInt(0)
				.putInt(0x100).putInt(28 + 4 * count).putInt(0);
		for (int o : offsets) {
			pool.putInt(o);
		}
		pool.put(data.array(), 0, data.position());

		ByteBuffer x = le(8192);
		x.putShort((short) 0x180).putShort((short) 8).putInt(16).putInt(0x0101021b).putInt(0x0101021c); // resource map
		x.putShort((short) 0x100).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(4).putInt(5); // xmlns:android
		x.putShort((short) 0x102).putShort((short) 16).putInt(36 + 3 * 20).putInt(1).putInt(-1).putInt(-1).putInt(3)
				.putShort((short) 20).putShort((short) 20).putShort((short) 3).putShort((short) 0).putShort((short) 0).putShort((short) 0);
		x.putInt(5).putInt(0).putInt(-1).putShort((short) 8).put((byte) 0).put((byte) 0x10).putInt(vc); // android:versionCode
		x.putInt(5).putInt(1).putInt(6).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(6); // android:versionName
		x.putInt(-1).putInt(2).putInt(7).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(7); // package
		x.putShort((short) 0x102).putShort((short) 16).putInt(36).putInt(2).putInt(-1).putInt(-1).putInt(8)
				.putShort((short) 20).putShort((short) 20).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0);
		x.putShort((short) 0x103).putShort((short) 16).putInt(24).putInt(2).putInt(-1).putInt(-1).putInt(8); // </application>
		x.putShort((short) 0x103).putShort((short) 16).putInt(24).putInt(3).putInt(-1).putInt(-1).putInt(3); // </manifest>
		x.putShort((short) 0x101).putShort((short) 16).putInt(24).putInt(3).putInt(-1).putInt(4).putInt(5);

		ByteBuffer all = le(8 + pool.position() + x.position());
		all.putShort((short) 3).putShort((short) 8).putInt(all.capacity());
		all.put(pool.array(), 0, pool.position()).put(x.array(), 0, x.position());
		return all.array();
	}

	private static ByteBuffer le(int n) {
		return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** A solid RGB PNG. */
	static byte[] png(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				byte[] row = new byte[1 + 3 * w];
				for (int i = 0; i < w; i++) {
					row[1 + 3 * i] = (byte) (rgb >> 16);
					row[2 + 3 * i] = (byte) (rgb >> 8);
					row[3 + 3 * i] = (byte) rgb;
				}
				for (int y = 0; y < h; y++) {
					z.write(row);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
