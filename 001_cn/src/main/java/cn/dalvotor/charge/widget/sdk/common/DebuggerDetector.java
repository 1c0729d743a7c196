package cn.dalvotor.charge.widget.sdk.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads /proc/net/tcp and reports true when the port of the first zero-address entry is also used
 * by an entry with a nonzero address.
 */
public class DebuggerDetector {

	private static String TRACER_PID_KEY = "TracerPid";

	public static boolean isDebuggerAttached() throws IOException {
		boolean flag = false;
		BufferedReader localBufferedReader = null;
		try {
			localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/net/tcp")),1000);
			// skip the header line
			localBufferedReader.readLine();
			ArrayList localArrayList = new ArrayList();
			while (true) {
				String line = localBufferedReader.readLine();
				if (line == null) {
					localBufferedReader.close();
					Iterator iterator = localArrayList.iterator();
					int pid;
					TcpEntry entry;
					while (true) {
						if (!iterator.hasNext()) {
							// -1 marks that no zero-address entry exists, so the second scan is
							// skipped.
							pid = -1;
							break;
						}
						entry = (TcpEntry) iterator.next();
						if (entry.address == 0L) {
							pid = entry.port;
							break;
						}
					}
					if (pid != -1) {
						Iterator iter2 = localArrayList.iterator();
						while (iter2.hasNext()) {
							TcpEntry val = (TcpEntry) iter2.next();
							if ((val.address != 0L) && (val.port == pid)) {
								flag = true;
							}
						}
					}
					break;
				}
				// Lines are split on runs of non-word characters, and TcpEntry.parse receives
				// those fields.
				String[] tokens = line.split("\\W+");
				TcpEntry entry = TcpEntry.parse(tokens);
				localArrayList.add(entry);
			}
		} catch (Exception e) {
			// Errors while reading or parsing are printed, and the method returns false.
			e.printStackTrace();
		} finally {
			if (localBufferedReader != null) {
				localBufferedReader.close();
			}
		}
		return flag;
	}
}
