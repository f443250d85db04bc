/*
 * Writes record data through a DataOutputStream, which puts out multi-byte values big-endian.
 * Strings go out as single-byte, zero-terminated text, and ă and padTo fill with zeros. padTo uses
 * size(), the count of bytes written so far, to reach a fixed offset.
 */
package velneto.ReplayGuide;

import java.io.DataOutputStream;
import java.io.IOException;

public class b {
	
	/**
	 * Never written to, so it stays all zero for ă to copy from.
	 */
	static byte[] padBuffer = new byte[32];
	
	DataOutputStream out = null;
	
	public b(DataOutputStream out) {
		this.out = out;
	}
	
	public int size() {
		return out.size();
	}
	
	public void writeChar(char c) throws IOException {
		out.writeByte(c);
	}
	
	public void ą(int v) throws IOException {
		out.writeByte(v);
	}
	
	public void Ą(int v) throws IOException {
		out.writeInt(v);
	}
	
	public void ā(int v) throws IOException {
		out.writeShort(v);
	}
	
	public void writeLong(long v) throws IOException {
		out.writeLong(v);
	}
	
	public void writeBoolean(boolean b) throws IOException {
		out.writeBoolean(b);
	}

	public void ā(String value) throws IOException {
		// Uses the platform default charset.
		byte[] buf = value.getBytes();
		
		// replace straight quotes with curly quote bytes, then null-terminate
		for (int i = 0; i < buf.length; i++) {
			switch (buf[i] & 0xff) {
			case '\'':
				buf[i] = (byte) 0x92;
				break;
				
			case '\"':
				buf[i] = (byte) 0x93;
				break;
			}
		}
		
		out.write(buf);
		out.writeByte(0);
	}
	
	/**
	 * Keeps len-1 characters so that, with the terminator, len bytes go out for single-byte text.
	 * len must be at least 1, or substring throws.
	 */
	public void writeFixedString(String value, int len) throws IOException {
		if(value.length() >= len) {
			ā(value.substring(0, len-1));
		}else{
			ā(value);
		}
	}
	
	public void ă(int len) throws IOException {
		// write zero bytes in blocks of the pad buffer size
		int blocks = len / padBuffer.length;
		int remain = len % padBuffer.length;
		if(blocks != 0) {
			for(int i=0;i<blocks;i++)
				out.write(padBuffer);
		}
		if(remain != 0)
			out.write(padBuffer, 0, remain);
	}

	public boolean padTo(int pos) throws IOException {
		// For example, at size 10, padTo(16) writes 6 zeros. A target that has already been passed
		// returns false.
		int pad = pos-out.size();
		if(pad < 0) return false;
		if(pad == 0) return true;

		ă(pad);
		return true;
	}
	
	public void ā() throws IOException {
		if(out!=null) out.close();
	}

}
