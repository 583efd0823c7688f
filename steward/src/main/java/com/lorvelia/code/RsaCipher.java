/*
 * Encrypts text with RSA in pieces and packs the result as one Base64 string. encrypt uses the
 * public key. encryptChunked splits the text into 39-character pieces and encrypts each with
 * PKCS#1 v1.5 padding. It Base64-encodes each ciphertext, serializes the array as JSON and
 * Base64-encodes that JSON. Keys are Base64 text, decoded to X.509 form for the public key and
 * PKCS#8 for the private one, and parsed again for every piece. Failures are printed and give an
 * empty result.
 */
package com.lorvelia.code;

import codec.Base64TextDecoder;
import codec.Base64TextEncoder;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {
	private static Base64TextDecoder decoder = new Base64TextDecoder();
	private static Base64TextEncoder encoder = new Base64TextEncoder();
	private static String publicKey = "";
	private static String privateKey = "";


	private static byte[] decodeBase64(String text) throws IOException {
		return decoder.decode(text);
	}

	private static String encodeBase64(byte[] data) {
		return encoder.encode(data);
	}

	private static byte[] encryptWithPublicKey(byte[] data, String key)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] keyBytes = decodeBase64(key);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		PublicKey rsaKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// Mode 1 is Cipher.ENCRYPT_MODE. With this padding each doFinal accepts at most the key's
		// byte length minus 11 bytes, so input is split before reaching here.
		cipher.init(1, rsaKey);
		return cipher.doFinal(data);
	}

	private static byte[] encryptWithPrivateKey(byte[] data, String key)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] keyBytes = decodeBase64(key);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		PrivateKey rsaKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// Same mode and padding as the public-key path, only with a PKCS#8 private key.
		cipher.init(1, rsaKey);
		return cipher.doFinal(data);
	}

	private static byte[] encryptWithKey(String text, String key, int keyType)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// keyType 0 selects the public key and any other value the private one. getBytes uses the
		// platform default charset, so a non-ASCII character can take several bytes.
		return keyType == 0 ? encryptWithPublicKey(text.getBytes(), key)
				: encryptWithPrivateKey(text.getBytes(), key);
	}

	private static String[] splitString(String text, int size) {
		String[] result = null;

		// A null text yields null, and an empty text yields an empty array; size must be positive.
		if (text != null) {
			// For example, 100 characters with size 39 give fullParts 2, remainder 22 and extra 1.
			// That makes three pieces, covering characters 0 to 38, 39 to 77 and 78 to 99.
			int fullParts = text.length() / size;
			int remainder = text.length() % size;
			int extra = remainder != 0 ? 1 : 0;
			String[] parts = new String[fullParts + extra];
			int index;
			for (index = 0; index < fullParts + extra; ++index) {
				// Only the last piece can be shorter, and only when the length is not a multiple
				// of size.
				if (index == fullParts + extra - 1 && remainder != 0) {
					parts[index] = text.substring(index * size, index * size + remainder);
				} else {
					parts[index] = text.substring(index * size, index * size + size);
				}
			}

			result = parts;
		}

		return result;
	}

	private static String encryptChunked(String text, int keyType) throws Exception {
		String key = keyType == 0 ? publicKey : privateKey;
		if (key == null) {
			throw new Exception("please set key!");
		} else {
			String encrypted = "";
			// Splitting counts characters, not bytes, so a piece of multibyte characters encodes
			// to more than 39 bytes.
			String[] chunks = splitString(text, 39);
			if (chunks != null) {
				int index;
				for (index = 0; index < chunks.length; ++index) {
					// Each piece is replaced in place by its Base64 ciphertext, so order is kept.
					chunks[index] = encodeBase64(encryptWithKey(chunks[index].toString(), key, keyType));
				}

				// The array becomes a JSON list of strings such as ["c1","c2"] before the outer
				// Base64; a null split leaves the result empty.
				encrypted = encodeBase64(JSONObject.toJSONString(chunks).getBytes());
			}

			return encrypted;
		}
	}

	public static String encrypt(String text) {
		String encrypted;
		try {
			encrypted = encryptChunked(text, 0);
		} catch (Exception e) {
			// Any failure, from unparsable key text to an over-long piece, is printed and yields
			// an empty string instead of an exception.
			e.printStackTrace();
			encrypted = "";
		}

		return encrypted;
	}
}
