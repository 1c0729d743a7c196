package cn.dalvotor.commonsdk.entry;

/** A server answer: code 0 is success, data the reply JSON text, msg its message. */
public class ResultInfo {
	public int code = -1;
	public String data;
	public String msg;

	@Override
	public String toString() {
		return "ResultInfo{code=" + code + ", msg=" + msg + ", data=" + data + "}";
	}
}
