package com.lorvelia.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Part of the back end stand-in: the plain placeholder picture that answers every picture URL, one
 * solid colour per path so that pictures side by side can be told apart.
 */
final class Placeholder {

	private static final int[] COLOURS = {0x8FB8DE, 0xE0B07A, 0x9CCB9A, 0xD39BB5, 0xB3A6DB, 0xE3D27F};

	private Placeholder() {
	}

	static boolean isPicture(String host, String path) {
		String p = path.toLowerCase(Locale.ROOT);
		return host.startsWith("pic.") || host.startsWith("pics.") || host.startsWith("img.")
				|| p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif");
	}

	static byte[] png(String path) {
		int colour = COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)];
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, colour);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
