/*
 * Checks that TcpEntry.parse reads the hex local address and port from a /proc/net/tcp line split
 * on runs of non-word characters.
 */
package cn.dalvotor.charge.widget.sdk.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TcpEntryTest {

	@Test
	public void readsLocalAddressAndPortOfProcNetTcpLines() {
		// The leading spaces make the first token empty; 13AD hex is port 5037.
		TcpEntry entry = TcpEntry.parse(("   0: 0100007F:13AD 00000000:0000 0A 00000000:00000000 00:00000000 "
				+ "00000000  1000        0 12345 1 0000000000000000 100 0 0 10 0").split("\\W+"));
		assertEquals(0x0100007FL, entry.address);
		assertEquals(0x13AD, entry.port);
		// from slot 1000 on, the line has no indent
		TcpEntry wide = TcpEntry.parse("1000: 00000000:1F90 0100007F:A2B4 01 00000000:00000000 00:00000000 00000000 0 0 1 1"
				.split("\\W+"));
		assertEquals(0L, wide.address);
		assertEquals(8080, wide.port);
	}
}
