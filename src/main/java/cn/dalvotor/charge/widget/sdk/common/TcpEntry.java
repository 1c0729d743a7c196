package cn.dalvotor.charge.widget.sdk.common;

/**
 * One line of /proc/net/tcp: the local address and port of a socket.
 */
public class TcpEntry {
	public long address;
	public int port;

	/**
	 * Takes the fields of a line split on non-word characters, e.g. "sl", "0100007F", "13AD", ...
	 * (a leading empty field, from the indent of the line, is skipped); address and port are hex.
	 */
	public static TcpEntry parse(String[] fields) {
		int i = fields[0].length() == 0 ? 1 : 0;
		TcpEntry entry = new TcpEntry();
		entry.address = Long.parseLong(fields[i + 1], 16);
		entry.port = Integer.parseInt(fields[i + 2], 16);
		return entry;
	}
}
