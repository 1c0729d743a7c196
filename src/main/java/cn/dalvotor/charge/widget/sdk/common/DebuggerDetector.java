/*
 * Reads /proc/net/tcp and returns true when the port of an entry with a zero address also appears
 * on an entry with a nonzero address. Rows after the header are parsed into TcpEntry objects and
 * compared only after the whole table is read; any read or parse exception is printed and yields
 * false.
 */
package cn.dalvotor.charge.widget.sdk.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class DebuggerDetector {

	private static String TRACER_PID_KEY = "TracerPid";

	public static boolean isDebuggerAttached() throws IOException {
		boolean flag = false;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/net/tcp")),1000);
			// skip the header line
			reader.readLine();
			ArrayList<TcpEntry> entries = new ArrayList<TcpEntry>();
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					reader.close();
					Iterator<TcpEntry> iterator = entries.iterator();
					int port;
					TcpEntry entry;
					while (true) {
						if (!iterator.hasNext()) {
							// -1 means no zero-address entry was found; only the first such
							// entry's port is compared.
							port = -1;
							break;
						}
						entry = iterator.next();
						if (entry.address == 0L) {
							port = entry.port;
							break;
						}
					}
					if (port != -1) {
						Iterator<TcpEntry> iter2 = entries.iterator();
						while (iter2.hasNext()) {
							TcpEntry val = iter2.next();
							if ((val.address != 0L) && (val.port == port)) {
								flag = true;
							}
						}
					}
					break;
				}
				// Colons and spaces both split the row; leading spaces give an empty first token.
				String[] tokens = line.split("\\W+");
				TcpEntry entry = TcpEntry.parse(tokens);
				entries.add(entry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return flag;
	}
}
