/*
 * Encodes user-property get, set and delete requests as input parameters of a Command addressed to
 * "TWGServer", and decodes the matching replies. Each request method writes one input parameter
 * holding the subcommand, the value type (omitted for delete), the key and, for sets, the value,
 * and appends it to the command. Each response method takes that parameter's index, re-reads the
 * input at that index to confirm it was the expected subcommand and type, then reads a long return
 * code and, for gets, the value from the output parameter at the same index. Input and output
 * therefore pair up by index, so callers must keep the index at which each request was added. Any
 * mismatch or non-success code is thrown as a TWGUserPropertiesCommandException.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;

import java.io.UTFDataFormatException;

public class TWGUserPropertiesCommand
	extends Command {
	/**
	 * Subcommand codes are always written as the first int of a request parameter.
	 */
	public static final int SUBCOMMAND_GET = 1;
	public static final int SUBCOMMAND_SET = 2;
	public static final int SUBCOMMAND_DELETE = 3;
	/**
	 * Type codes are written as the second int of get and set requests and must match between
	 * request and response decoding.
	 */
	public static final int TYPE_BYTES = 1;
	public static final int TYPE_INT = 2;
	public static final int TYPE_STRING = 3;
	/**
	 * A return code is the first long of every output parameter; only 0 counts as success, and any
	 * other value is reported in hex within the exception message.
	 */
	public static final long RETURN_CODE_SUCCESS = 0;
	public static final long RETURN_CODE_INVALID_PARAMETER = 1;
	public static final long RETURN_CODE_INVALID_SUBCOMMAND = 2;
	public static final long RETURN_CODE_INVALID_TYPE = 3;
	public static final long RETURN_CODE_UNKNOWN_ACTIVE_CONSOLE = 4;
	public static final long RETURN_CODE_UNKNOWN_USER = 5;
	public static final long RETURN_CODE_UNEXPECTED_ERROR = 6;
	/**
	 * Every instance is sent to "TWGServer"; the numeric argument is passed unchanged to Command.
	 */
	public TWGUserPropertiesCommand() {
		super(16384L);
		SetDestinationAddress("TWGServer");
	}
	/**
	 * Request layout: int SUBCOMMAND_GET, int TYPE_BYTES, then the key in UTF form; there is no
	 * value part.
	 */
	public void requestGetBytes(String key) {
		TWGByteArrayOutputStream outputStream = new TWGByteArrayOutputStream();
		outputStream.writeInt(SUBCOMMAND_GET);
		outputStream.writeInt(TYPE_BYTES);
		outputStream.writeUTF(key);
		AddInputParm(outputStream.toByteArray());
		return;
	}
	/**
	 * Reply layout on success: long return code, int length, then exactly that many bytes; for
	 * example, rc 0 and length 3 yield a 3-byte array. A negative length makes the array
	 * allocation throw NegativeArraySizeException.
	 */
	public byte[] responseGetBytes(int index)
		throws TWGUserPropertiesCommandException {
		int subcommand = 0;
		byte[] outputParm = null;
		int attrlen = 0;
		TWGByteArrayInputStream inputStream = null;
		TWGByteArrayInputStream outputStream = null;
		long returnCode = 0;
		int type = 0;
		byte[] attribute = null;
		outputParm = OutputParm(index);
		if (outputParm != null) {
			inputStream = new TWGByteArrayInputStream(InputParm(index));
			outputStream = new TWGByteArrayInputStream(outputParm);
			// The request is re-read from the same index so that a response call at the wrong
			// index, or of the wrong kind, is rejected before any output is interpreted.
			subcommand = inputStream.readInt();
			if (subcommand == SUBCOMMAND_GET) {
				type = inputStream.readInt();
				if (type == TYPE_BYTES) {
					returnCode = outputStream.readLong();
					if (returnCode == RETURN_CODE_SUCCESS) {
						attrlen = outputStream.readInt();
						attribute = new byte[attrlen];
						outputStream.read(attribute, 0, attrlen);
						return attribute;
					}
					// A failure code is shown in hex; RETURN_CODE_UNKNOWN_USER, for example,
					// produces "rc = X'5'".
					throw new TWGUserPropertiesCommandException(
						"get failed; rc = X'" + Long.toHexString(returnCode) + "'");
				}
				throw new TWGUserPropertiesCommandException(
					"type mismatch; type = X'" + Integer.toHexString(type) + "'");
			}
			throw new TWGUserPropertiesCommandException(
				"subcommand mismatch; subcommand = X'"
					+ Integer.toHexString(subcommand)
					+ "'");
		}
		// Reached when no output parameter exists at this index, so nothing has been returned for
		// that request.
		throw new TWGUserPropertiesCommandException("invalid parameter; index = " + index);
	}
	/**
	 * The value is length-prefixed, an int count followed by the raw bytes; a null array throws
	 * NullPointerException when its length is read.
	 */
	public void requestSetBytes(String key, byte[] attribute) {
		TWGByteArrayOutputStream outputStream = new TWGByteArrayOutputStream();
		outputStream.writeInt(SUBCOMMAND_SET);
		outputStream.writeInt(TYPE_BYTES);
		outputStream.writeUTF(key);
		outputStream.writeInt(attribute.length);
		outputStream.write(attribute, 0, attribute.length);
		AddInputParm(outputStream.toByteArray());
		return;
	}
	/**
	 * A set reply carries only the return code, so success is signalled simply by returning
	 * without an exception.
	 */
	public void responseSetBytes(int index)
		throws TWGUserPropertiesCommandException {
		int subcommand = 0;
		byte[] outputParm = null;
		TWGByteArrayInputStream inputStream = null;
		TWGByteArrayInputStream outputStream = null;
		long returnCode = 0;
		int type = 0;
		outputParm = OutputParm(index);
		if (outputParm != null) {
			inputStream = new TWGByteArrayInputStream(InputParm(index));
			outputStream = new TWGByteArrayInputStream(outputParm);
			subcommand = inputStream.readInt();
			if (subcommand == SUBCOMMAND_SET) {
				type = inputStream.readInt();
				if (type == TYPE_BYTES) {
					returnCode = outputStream.readLong();
					if (returnCode == RETURN_CODE_SUCCESS) {
						return;
					}
					throw new TWGUserPropertiesCommandException(
						"set failed; rc = X'" + Long.toHexString(returnCode) + "'");
				}
				throw new TWGUserPropertiesCommandException(
					"type mismatch; type = X'" + Integer.toHexString(type) + "'");
			}
			throw new TWGUserPropertiesCommandException(
				"subcommand mismatch; subcommand = X'"
					+ Integer.toHexString(subcommand)
					+ "'");
		}
		throw new TWGUserPropertiesCommandException("invalid parameter; index = " + index);
	}
	/**
	 * Same layout as the byte-array get request, but with TYPE_INT, so only responseGetInt accepts
	 * it.
	 */
	public void requestGetInt(String key) {
		TWGByteArrayOutputStream outputStream = new TWGByteArrayOutputStream();
		outputStream.writeInt(SUBCOMMAND_GET);
		outputStream.writeInt(TYPE_INT);
		outputStream.writeUTF(key);
		AddInputParm(outputStream.toByteArray());
		return;
	}
	/**
	 * On success the output holds the long return code followed directly by a 4-byte int value.
	 */
	public int responseGetInt(int index) throws TWGUserPropertiesCommandException {
		int subcommand = 0;
		byte[] outputParm = null;
		TWGByteArrayInputStream inputStream = null;
		TWGByteArrayInputStream outputStream = null;
		long returnCode = 0;
		int type = 0;
		int attribute = 0;
		outputParm = OutputParm(index);
		if (outputParm != null) {
			inputStream = new TWGByteArrayInputStream(InputParm(index));
			outputStream = new TWGByteArrayInputStream(outputParm);
			subcommand = inputStream.readInt();
			if (subcommand == SUBCOMMAND_GET) {
				type = inputStream.readInt();
				if (type == TYPE_INT) {
					returnCode = outputStream.readLong();
					if (returnCode == RETURN_CODE_SUCCESS) {
						attribute = outputStream.readInt();
						return attribute;
					}
					throw new TWGUserPropertiesCommandException(
							"get failed; rc = X'" + Long.toHexString(returnCode) + "'");
				}
				throw new TWGUserPropertiesCommandException(
					"type mismatch; type = X'" + Integer.toHexString(type) + "'");
			}
			throw new TWGUserPropertiesCommandException(
				"subcommand mismatch; subcommand = X'"
					+ Integer.toHexString(subcommand)
					+ "'");
		}
		throw new TWGUserPropertiesCommandException("invalid parameter; index = " + index);
	}
	/**
	 * The int value follows the key with no length prefix, since its size is fixed.
	 */
	public void requestSetInt(String key, int attribute) {
		TWGByteArrayOutputStream outputStream = new TWGByteArrayOutputStream();
		outputStream.writeInt(SUBCOMMAND_SET);
		outputStream.writeInt(TYPE_INT);
		outputStream.writeUTF(key);
		outputStream.writeInt(attribute);
		AddInputParm(outputStream.toByteArray());
		return;
	}
	public void responseSetInt(int index)
		throws TWGUserPropertiesCommandException {
		int subcommand = 0;
		byte[] outputParm = null;
		TWGByteArrayInputStream inputStream = null;
		TWGByteArrayInputStream outputStream = null;
		long returnCode = 0;
		int type = 0;
		outputParm = OutputParm(index);
		if (outputParm != null) {
			inputStream = new TWGByteArrayInputStream(InputParm(index));
			outputStream = new TWGByteArrayInputStream(outputParm);
			subcommand = inputStream.readInt();
			if (subcommand == SUBCOMMAND_SET) {
				type = inputStream.readInt();
				if (type == TYPE_INT) {
					returnCode = outputStream.readLong();
					if (returnCode == RETURN_CODE_SUCCESS) {
						return;
					}
					throw new TWGUserPropertiesCommandException(
						"set failed; rc = X'" + Long.toHexString(returnCode) + "'");
				}
				throw new TWGUserPropertiesCommandException(
					"type mismatch; type = X'" + Integer.toHexString(type) + "'");
			}
			throw new TWGUserPropertiesCommandException(
				"subcommand mismatch; subcommand = X'"
					+ Integer.toHexString(subcommand)
					+ "'");
		}
		throw new TWGUserPropertiesCommandException("invalid parameter; index = " + index);
	}
	/**
	 * Same layout as the other get requests, typed TYPE_STRING.
	 */
	public void requestGetString(String key) {
		TWGByteArrayOutputStream outputStream = new TWGByteArrayOutputStream();
		outputStream.writeInt(SUBCOMMAND_GET);
		outputStream.writeInt(TYPE_STRING);
		outputStream.writeUTF(key);
		AddInputParm(outputStream.toByteArray());
		return;
	}
	/**
	 * The string is read back in the same UTF form used for keys; a malformed encoding is wrapped
	 * so that callers see only the one checked exception type.
	 */
	public String responseGetString(int index) throws TWGUserPropertiesCommandException {
		int subcommand = 0;
		byte[] outputParm = null;
		TWGByteArrayInputStream inputStream = null;
		TWGByteArrayInputStream outputStream = null;
		long returnCode = 0;
		int type = 0;
		String attribute = null;
		outputParm = OutputParm(index);
		if (outputParm != null) {
			inputStream = new TWGByteArrayInputStream(InputParm(index));
			outputStream = new TWGByteArrayInputStream(outputParm);
			subcommand = inputStream.readInt();
			if (subcommand == SUBCOMMAND_GET) {
				type = inputStream.readInt();
				if (type == TYPE_STRING) {
					returnCode = outputStream.readLong();
					if (returnCode == RETURN_CODE_SUCCESS) {
						try {
							attribute = outputStream.readUTF();
							return attribute;
						} catch (UTFDataFormatException e) {
							throw new TWGUserPropertiesCommandException("UTFDataFormatException", e);
						}
					}
					throw new TWGUserPropertiesCommandException(
							"get failed; rc = X'" + Long.toHexString(returnCode) + "'");
				}
				throw new TWGUserPropertiesCommandException(
					"type mismatch; type = X'" + Integer.toHexString(type) + "'");
			}
			throw new TWGUserPropertiesCommandException(
				"subcommand mismatch; subcommand = X'"
					+ Integer.toHexString(subcommand)
					+ "'");
		}
		throw new TWGUserPropertiesCommandException("invalid parameter; index = " + index);
	}
	/**
	 * Both the key and the value are written with writeUTF, each in its own length-prefixed UTF
	 * form.
	 */
	public void requestSetString(String key, String attribute) {
		TWGByteArrayOutputStream outputStream = new TWGByteArrayOutputStream();
		outputStream.writeInt(SUBCOMMAND_SET);
		outputStream.writeInt(TYPE_STRING);
		outputStream.writeUTF(key);
		outputStream.writeUTF(attribute);
		AddInputParm(outputStream.toByteArray());
		return;
	}
	public void responseSetString(int index)
		throws TWGUserPropertiesCommandException {
		int subcommand = 0;
		byte[] outputParm = null;
		TWGByteArrayInputStream inputStream = null;
		TWGByteArrayInputStream outputStream = null;
		long returnCode = 0;
		int type = 0;
		outputParm = OutputParm(index);
		if (outputParm != null) {
			inputStream = new TWGByteArrayInputStream(InputParm(index));
			outputStream = new TWGByteArrayInputStream(outputParm);
			subcommand = inputStream.readInt();
			if (subcommand == SUBCOMMAND_SET) {
				type = inputStream.readInt();
				if (type == TYPE_STRING) {
					returnCode = outputStream.readLong();
					if (returnCode == RETURN_CODE_SUCCESS) {
						return;
					}
					throw new TWGUserPropertiesCommandException(
						"set failed; rc = X'" + Long.toHexString(returnCode) + "'");
				}
				throw new TWGUserPropertiesCommandException(
					"type mismatch; type = X'" + Integer.toHexString(type) + "'");
			}
			throw new TWGUserPropertiesCommandException(
				"subcommand mismatch; subcommand = X'"
					+ Integer.toHexString(subcommand)
					+ "'");
		}
		throw new TWGUserPropertiesCommandException("invalid parameter; index = " + index);
	}
	/**
	 * Delete omits the type field, writing only the subcommand and key, so responseDelete checks
	 * the subcommand and nothing else.
	 */
	public void requestDelete(String key) {
		TWGByteArrayOutputStream outputStream = new TWGByteArrayOutputStream();
		outputStream.writeInt(SUBCOMMAND_DELETE);
		outputStream.writeUTF(key);
		AddInputParm(outputStream.toByteArray());
		return;
	}
	/**
	 * The order of checks is output present, then subcommand, then return code; there is no type
	 * check because the request carries none.
	 */
	public void responseDelete(int index)
		throws TWGUserPropertiesCommandException {
		int subcommand = 0;
		byte[] outputParm = null;
		TWGByteArrayInputStream inputStream = null;
		TWGByteArrayInputStream outputStream = null;
		long returnCode = 0;
		outputParm = OutputParm(index);
		if (outputParm != null) {
			inputStream = new TWGByteArrayInputStream(InputParm(index));
			outputStream = new TWGByteArrayInputStream(outputParm);
			subcommand = inputStream.readInt();
			if (subcommand == SUBCOMMAND_DELETE) {
				returnCode = outputStream.readLong();
				if (returnCode == RETURN_CODE_SUCCESS) {
					return;
				}
				throw new TWGUserPropertiesCommandException(
					"delete failed; rc = X'" + Long.toHexString(returnCode) + "'");
			}
			throw new TWGUserPropertiesCommandException(
				"subcommand mismatch; subcommand = X'"
					+ Integer.toHexString(subcommand)
					+ "'");
		}
		throw new TWGUserPropertiesCommandException("invalid parameter; index = " + index);
	}
}
