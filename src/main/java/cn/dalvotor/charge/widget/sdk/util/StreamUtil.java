package cn.dalvotor.charge.widget.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtil {
	private static final String TAG = "StreamUtil";

	/**
	 * 将InputStream转换成byte数组
	 */
	private static byte[] readInputStream(InputStream inStream) {
		// Reads to end of stream in 1024-byte chunks and closes the input stream. On a read error
		// null is returned.
		ByteArrayOutputStream outStream = null;
		try {
			// 创建一个缓冲区
			byte[] buffer = new byte[1024];
			// 每次读取到的数据长度
			int len = 0;
			// 创建一个 ByteArrayOutputStream 用于输出二进制流
			outStream = new ByteArrayOutputStream();
			// 使用一个输入流写入Buffer
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}

			outStream.close();
			return outStream.toByteArray();
		} catch (Exception e) {
			Logger.d(TAG, "readInputStream()方法异常：" + e.getMessage() + e.getCause());
			return null;
		} finally {
			try {
				inStream.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 将byte数组转换成String类型
	 */
	private static String byteToString(byte[] data) {
		String dataStr = null;
		try {
			// Always decodes as UTF-8. Returns null if decoding throws or data is null.
			dataStr = new String(data, "UTF-8");
		} catch (Exception e) {
			Logger.d(TAG, "byteToString()方法异常：" + e.getMessage() + e.getCause());
		}
		return dataStr;
	}

	/**
	 * 将inputStream转成string字符串
	 */
	public static String inputStreamToString(InputStream inStream) {
		return byteToString(readInputStream(inStream));
	}
}
