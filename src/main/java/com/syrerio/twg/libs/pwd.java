package com.syrerio.twg.libs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The public-access structure of the security manager's "set public access" command: who may
 * send to a system without the security handshake. Layout (little-endian): number of services
 * (ULONG), security access flag (ULONG, 1 open), then the user ID, password and domain and the
 * service names, each as a NUL-terminated string. With no services, public access is closed.
 */
public class pwd {

	private String userid;
	private String password;
	private String domain;
	private String[] services;
	private boolean access;

	public pwd(String userid, String password, String domain, String[] services, boolean access) {
		this.userid = userid;
		this.password = password;
		this.domain = domain;
		this.services = (services == null) ? new String[0] : services;
		this.access = access;
	}

	/** reads the structure at buf[off] */
	public pwd(byte[] buf, int off) {
		int n = (int) CmdPacket.readUL(buf, off);
		access = CmdPacket.readUL(buf, off + 4) != 0;
		int[] pos = { off + 8 };
		userid = next(buf, pos);
		password = next(buf, pos);
		domain = next(buf, pos);
		if (n < 0 || n > buf.length)
			n = 0;
		services = new String[n];
		for (int i = 0; i < n; i++)
			services[i] = next(buf, pos);
	}

	private static String next(byte[] b, int[] pos) {
		int s = pos[0];
		if (s >= b.length)
			return "";
		int e = s;
		while (e < b.length && b[e] != 0)
			e++;
		pos[0] = e + 1;
		return new String(b, s, e - s, StandardCharsets.ISO_8859_1);
	}

	/** the structure as bytes */
	public byte[] PwdStruct() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] hdr = new byte[8];
		CmdPacket.writeUL(hdr, 0, services.length);
		CmdPacket.writeUL(hdr, 4, access ? 1 : 0);
		out.write(hdr, 0, 8);
		put(out, userid);
		put(out, password);
		put(out, domain);
		for (int i = 0; i < services.length; i++)
			put(out, services[i]);
		return out.toByteArray();
	}

	private static void put(ByteArrayOutputStream out, String s) {
		byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.ISO_8859_1);
		out.write(b, 0, b.length);
		out.write(0);
	}

	public int getnumservices() {
		return services.length;
	}

	/** 1 if public access is opened, else 0 */
	public int getsecurityaccess() {
		return access ? 1 : 0;
	}
}
