package com.qo.android.am.pdflib.pdf;

/**
 * Checks passwords of an encrypted document. No decryption is built in, so make() gives no
 * handler and the document is refused as encrypted.
 */
abstract class SecurityHandler
{
	static SecurityHandler make(PDFDoc doc, Object encryptDict)
	{
		PDFError.error(-1, "Encrypted documents are not supported");
		return null;
	}

	abstract boolean checkEncryption(String ownerPassword, String userPassword);

	abstract int getPermissionFlags();

	abstract boolean getOwnerPasswordOk();

	abstract byte[] getFileKey();

	abstract int getFileKeyLength();

	abstract int getEncVersion();

	abstract int getEncAlgorithm();
}
