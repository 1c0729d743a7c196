/*
 * Checks ChargeUtil and SpUtil. Values stored in shared preferences and on external storage must
 * read back intact yet never appear in plain text, and validateCharge must refuse bad card input
 * with the expected toast. Card rules differ by type: PAY_YIDONG wants a 17-digit number and an
 * 18-digit password, PAY_DIANXIN 19 and 18, and PAY_LIANTONG 15 and 19.
 */
package cn.dalvotor.charge.widget.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import cn.dalvotor.charge.widget.sdk.entry.ChargeType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Returns the first n characters of a fixed 22-character digit string, so n must stay within 0
	 * to 22. The tests use 15 to 19.
	 */
	private static String digits(int n) {
		return "1234567890123456789012".substring(0, n);
	}

	/**
	 * The message compared is the latest toast, so a refusal that showed no toast would be
	 * compared against an earlier one.
	 */
	private void assertRefused(String number, String pwd, String money, ChargeType type, String toast) {
		assertFalse(ChargeUtil.validateCharge(context, number, pwd, money, type));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storedValuesAreEncryptedAndReadBack() throws Exception {
		SpUtil.putEncryptedString(context, "imei", "867530912345678");
		assertEquals("867530912345678", SpUtil.getEncryptedString(context, "imei"));
		String stored = context.getSharedPreferences("dalvotor_sdk_sp", 0).getString("imei", "");
		// The raw stored value must be non-empty and must not contain the plain number.
		assertFalse(stored.isEmpty() || stored.contains("867530912345678"));

		// External storage is marked mounted before the SD card file is written and read back.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChargeUtil.saveSdCardData(context, "utma-5f1c9e");
		assertEquals("utma-5f1c9e", ChargeUtil.readSdCardData(context));
		File file = new File(Environment.getExternalStorageDirectory(), "Android/data/dalvotor/UTMA.DAT");
		String onDisk = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertFalse(onDisk.isEmpty() || onDisk.contains("utma-5f1c9e"));
	}

	@Test
	public void cardChargeIsValidatedByCardTypeThenAmount() {
		assertTrue(ChargeUtil.validateCharge(context, digits(17), digits(18), "50", ChargeType.PAY_YIDONG));
		assertTrue(ChargeUtil.validateCharge(context, digits(19), digits(18), "50", ChargeType.PAY_DIANXIN));
		assertTrue(ChargeUtil.validateCharge(context, digits(15), digits(19), "50", ChargeType.PAY_LIANTONG));
		// A 16-digit PAY_LIANTONG number is refused with the 15-digit message, so length is
		// matched exactly, not as a minimum.
		assertRefused(digits(16), digits(19), "50", ChargeType.PAY_LIANTONG, "请输入15位卡号!");

		// Checks run in a fixed order: number empty, number length, password empty, password
		// length, amount empty, amount range. Each line breaks only the step it names and keeps
		// the earlier steps valid.
		assertRefused("", digits(18), "50", ChargeType.PAY_YIDONG, "充值卡号不能为空!");
		assertRefused(digits(16), digits(18), "50", ChargeType.PAY_YIDONG, "请输入17位卡号!");
		assertRefused(digits(18), digits(18), "50", ChargeType.PAY_DIANXIN, "请输入19位卡号!");
		assertRefused(digits(17), "", "50", ChargeType.PAY_YIDONG, "充值卡密码不能为空!");
		assertRefused(digits(19), digits(19), "50", ChargeType.PAY_DIANXIN, "请输入18位密码!");
		assertRefused(digits(15), digits(18), "50", ChargeType.PAY_LIANTONG, "请输入19位密码!");
		assertRefused(digits(17), digits(18), "", ChargeType.PAY_YIDONG, "充值金额不能为空");
		assertRefused(digits(17), digits(18), "0", ChargeType.PAY_YIDONG, "充值金额不正确，请输入1-9999范围内的金额");
	}

	@Test
	public void amountIsAPositiveNumberWithAtMostTwoDecimals() {
		for (String ok : new String[] { "1", "9999", "10.5", "10.55", "0.5" }) {
			assertTrue(ok, ChargeUtil.isValidAmount(ok));
		}
		// A leading zero, zero itself, three decimals, a trailing dot, a sign and a unit suffix
		// all fail, as do null and empty input.
		for (String bad : new String[] { null, "", "0", "01", "0.0", "1.234", "10.", "-5", "5元" }) {
			assertFalse(bad, ChargeUtil.isValidAmount(bad));
		}
	}
}
