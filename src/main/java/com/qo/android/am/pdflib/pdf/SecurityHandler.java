/*
 * Reads the standard encryption dictionary into a handler and then checks passwords against it.
 * make() validates the entries and takes the first trailer /ID. checkEncryption() tries the owner
 * password, then the given user password, then, if one was given, an empty one, and a match leaves
 * the file key in fileKey. computeKey() hashes the padded user password with /O, /P and the ID,
 * checkUser() confirms it by rebuilding /U with RC4, and userPadFromOwner() recovers the padded
 * user password from /O. The static rc4(), objectKey() and decrypt() serve callers that decrypt
 * single objects with the file key.
 */
package com.qo.android.am.pdflib.pdf;

import java.security.MessageDigest;

/**
 * Checks the passwords of a document encrypted with the standard security handler (revisions 2
 * to 4, RC4 or AES-128) and gives the file key. Other handlers are not supported: make() gives
 * null and the document is refused as encrypted.
 */
class SecurityHandler
{
	/**
	 * Values of getEncAlgorithm(), also passed to objectKey() and decrypt().
	 */
	static final int ALG_RC4 = 0;
	static final int ALG_AES = 1;

	/**
	 * Fills a password out to 32 bytes; revision 2 also encrypts it whole to build /U.
	 */
	private static final byte[] PAD = { 0x28, (byte) 0xbf, 0x4e, 0x5e, 0x4e, 0x75, (byte) 0x8a, 0x41, 0x64, 0x00, 0x4e, 0x56, (byte) 0xff,
			(byte) 0xfa, 0x01, 0x08, 0x2e, 0x2e, 0x00, (byte) 0xb6, (byte) 0xd0, 0x68, 0x3e, (byte) 0x80, 0x2f, 0x0c, (byte) 0xa9, (byte) 0xfe,
			0x64, 0x53, 0x69, 0x7a };

	/**
	 * keyLength is in bytes, 5 to 16 once make() has accepted the handler.
	 */
	private int version, revision, permissions, keyLength, algorithm;
	private byte[] o, u, id;
	/**
	 * Changed only for version 4; false adds four 0xff bytes to the key hash from revision 4 on.
	 */
	private boolean encryptMetadata = true;
	private byte[] fileKey;
	/**
	 * Set only when checkEncryption() accepted the owner password.
	 */
	private boolean ownerPasswordOk;

	static SecurityHandler make(PDFDoc doc, Object encryptDict)
	{
		PDFDict d = (PDFDict) encryptDict;
		if (d.lookup("/Filter") != "/Standard")
		{
			PDFError.error(-1, "Couldn't find the '" + d.lookup("/Filter") + "' security handler");
			return null;
		}
		SecurityHandler h = new SecurityHandler();
		h.version = intOf(d.lookup("/V"), 0);
		h.revision = intOf(d.lookup("/R"), 0);
		h.permissions = intOf(d.lookup("/P"), 0);
		// Version 1 fixes a 5-byte key; otherwise /Length in bits, default 40, becomes bytes, so
		// 128 gives 16.
		h.keyLength = h.version == 1 ? 5 : intOf(d.lookup("/Length"), 40) / 8;
		h.algorithm = ALG_RC4;
		if (h.version == 4)
		{
			Object cf = d.lookup("/CF");
			Object std = cf instanceof PDFDict ? ((PDFDict) cf).lookup("/StdCF") : null;
			Object cfm = std instanceof PDFDict ? ((PDFDict) std).lookup("/CFM") : null;
			// Only /AESV2 under /StdCF selects AES; any other crypt filter keeps RC4, and version
			// 4 always uses a 16-byte key.
			if (cfm == "/AESV2")
				h.algorithm = ALG_AES;
			h.keyLength = 16;
			Object em = d.lookup("/EncryptMetadata");
			if (em instanceof Boolean)
				h.encryptMetadata = ((Boolean) em).booleanValue();
		}
		h.o = bytes(d.lookup("/O"));
		h.u = bytes(d.lookup("/U"));
		Object ids = doc.getXRef().getTrailerDict().lookup("/ID");
		// Without a trailer /ID, the key is hashed with no ID bytes.
		h.id = ids instanceof PDFArray && ((PDFArray) ids).getLength() > 0 ? bytes(((PDFArray) ids).get(0)) : new byte[0];
		// Revisions 2 to 4 need at least 32 bytes of /O and /U and a key of 5 to 16 bytes;
		// anything else refuses the handler.
		if (h.revision < 2 || h.revision > 4 || h.o == null || h.u == null || h.o.length < 32 || h.u.length < 32 || h.keyLength < 5
				|| h.keyLength > 16)
		{
			PDFError.error(-1, "Unsupported version/revision (" + h.version + "/" + h.revision + ") of the standard security handler");
			return null;
		}
		return h;
	}

	private static int intOf(Object o, int def)
	{
		// A missing or non-integer entry gives the default.
		return o instanceof Integer ? ((Integer) o).intValue() : def;
	}

	private static byte[] bytes(Object o)
	{
		if (!(o instanceof PDFString))
			return null;
		String s = ((PDFString) o).getString();
		// Each char keeps only its low 8 bits, so the string is taken as raw bytes.
		byte[] b = new byte[s.length()];
		for (int i = 0; i < b.length; ++i)
			b[i] = (byte) s.charAt(i);
		return b;
	}

	private static byte[] padded(String password)
	{
		byte[] p = new byte[32];
		// Longer passwords are cut to 32 bytes; a 5-char password is followed by PAD[0..26].
		int n = password == null ? 0 : Math.min(32, password.length());
		for (int i = 0; i < n; ++i)
			p[i] = (byte) password.charAt(i);
		System.arraycopy(PAD, 0, p, n, 32 - n);
		return p;
	}

	private static MessageDigest md5()
	{
		try
		{
			return MessageDigest.getInstance("MD5");
		}
		catch (java.security.NoSuchAlgorithmException e)
		{
			throw new InternalException("no MD5");
		}
	}

	/** The file key of a user password. */
	private byte[] computeKey(byte[] userPad)
	{
		MessageDigest md = md5();
		md.update(userPad);
		md.update(o, 0, 32);
		// /P goes in as four little-endian bytes, so -4 gives fc ff ff ff.
		md.update(new byte[] { (byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16), (byte) (permissions >> 24) });
		md.update(id);
		if (revision >= 4 && !encryptMetadata)
			md.update(new byte[] { -1, -1, -1, -1 });
		byte[] h = md.digest();
		if (revision >= 3)
		{
			// From revision 3, the first keyLength bytes of the digest are hashed 50 more times;
			// digest() resets md between rounds.
			for (int i = 0; i < 50; ++i)
			{
				md.update(h, 0, keyLength);
				h = md.digest();
			}
		}
		byte[] key = new byte[keyLength];
		System.arraycopy(h, 0, key, 0, keyLength);
		return key;
	}

	private boolean checkUser(byte[] userPad)
	{
		byte[] key = computeKey(userPad);
		if (revision == 2)
		{
			// Revision 2: RC4 of PAD under the key must equal all 32 bytes of /U.
			byte[] test = rc4(key, PAD);
			for (int i = 0; i < 32; ++i)
				if (test[i] != u[i])
					return false;
		}
		else
		{
			// Revisions 3 and 4: MD5 of PAD and the ID is encrypted 20 times, with the key XORed
			// with 0 to 19, and must match the first 16 bytes of /U.
			MessageDigest md = md5();
			md.update(PAD);
			md.update(id);
			byte[] test = rc4(key, md.digest());
			for (int round = 1; round <= 19; ++round)
				test = rc4(xorKey(key, round), test);
			for (int i = 0; i < 16; ++i)
				if (test[i] != u[i])
					return false;
		}
		// Only a matching password sets fileKey; a failed check leaves the earlier value.
		fileKey = key;
		return true;
	}

	/** The user password's padded form that the owner password unlocks. */
	private byte[] userPadFromOwner(String ownerPassword)
	{
		MessageDigest md = md5();
		// The owner key hashes the padded owner password alone; from revision 3 it takes 50 extra
		// rounds over the full 16-byte digest.
		byte[] h = md.digest(padded(ownerPassword));
		if (revision >= 3)
			for (int i = 0; i < 50; ++i)
				h = md.digest(h);
		byte[] key = new byte[keyLength];
		System.arraycopy(h, 0, key, 0, keyLength);
		byte[] user = new byte[32];
		System.arraycopy(o, 0, user, 0, 32);
		if (revision == 2)
			return rc4(key, user);
		// Decryption reverses the encryption rounds, so the XOR values run from 19 down to 0.
		for (int round = 19; round >= 0; --round)
			user = rc4(xorKey(key, round), user);
		return user;
	}

	private static byte[] xorKey(byte[] key, int x)
	{
		// Works on a copy, so the caller's key is left unchanged.
		byte[] k = key.clone();
		for (int i = 0; i < k.length; ++i)
			k[i] ^= x;
		return k;
	}

	boolean checkEncryption(String ownerPassword, String userPassword)
	{
		// An accepted owner password sets ownerPasswordOk, and checkUser() sets fileKey from the
		// user password it unlocks.
		if (ownerPassword != null && checkUser(userPadFromOwner(ownerPassword)))
		{
			ownerPasswordOk = true;
			return true;
		}
		if (checkUser(padded(userPassword)))
			return true;
		// a document whose user password is empty opens without one
		return userPassword != null && checkUser(padded(null));
	}

	int getPermissionFlags()
	{
		return permissions;
	}

	boolean getOwnerPasswordOk()
	{
		return ownerPasswordOk;
	}

	byte[] getFileKey()
	{
		return fileKey;
	}

	int getFileKeyLength()
	{
		return keyLength;
	}

	int getEncVersion()
	{
		return version;
	}

	int getEncAlgorithm()
	{
		return algorithm;
	}

	/**
	 * RC4 is symmetric, so the same call encrypts and decrypts; an empty key throws
	 * ArithmeticException from i % 0.
	 */
	static byte[] rc4(byte[] key, byte[] data)
	{
		int[] s = new int[256];
		for (int i = 0; i < 256; ++i)
			s[i] = i;
		for (int i = 0, j = 0; i < 256; ++i)
		{
			j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
		}
		byte[] out = new byte[data.length];
		for (int k = 0, i = 0, j = 0; k < data.length; ++k)
		{
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return out;
	}

	/** The key of object num, gen: the file key hashed with the object's number. */
	static byte[] objectKey(byte[] fileKey, int keyLength, int algorithm, int num, int gen)
	{
		MessageDigest md = md5();
		md.update(fileKey, 0, keyLength);
		// Three low bytes of the object number and two of the generation, low byte first.
		md.update(new byte[] { (byte) num, (byte) (num >> 8), (byte) (num >> 16), (byte) gen, (byte) (gen >> 8) });
		// AES adds four fixed bytes to the hash.
		if (algorithm == ALG_AES)
			md.update(new byte[] { 0x73, 0x41, 0x6c, 0x54 });
		byte[] h = md.digest();
		// The object key is 5 bytes longer than the file key, at most 16, so a 5-byte file key
		// gives 10.
		byte[] k = new byte[Math.min(keyLength + 5, 16)];
		System.arraycopy(h, 0, k, 0, k.length);
		return k;
	}

	/** Decrypts data of an object with its key: RC4, or AES-128-CBC with the IV in front. */
	static byte[] decrypt(byte[] objKey, int algorithm, byte[] data)
	{
		if (algorithm != ALG_AES)
			return rc4(objKey, data);
		// AES data needs a 16-byte IV plus at least one block, in whole blocks; shorter or ragged
		// data gives an empty array.
		if (data.length < 32 || data.length % 16 != 0)
			return new byte[0];
		try
		{
			javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(objKey, "AES"),
					new javax.crypto.spec.IvParameterSpec(data, 0, 16));
			// doFinal strips the PKCS5 padding, and bad padding ends in the catch below.
			return c.doFinal(data, 16, data.length - 16);
		}
		catch (java.security.GeneralSecurityException e)
		{
			PDFError.error(-1, "Bad AES data");
			return new byte[0];
		}
	}
}
