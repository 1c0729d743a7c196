/*
 * Checks the entry layer's parsers: PayItem.buildItems turning server options into pay rows,
 * Result.pareJson reading an order answer by numeric pay type, and InitResult.parse decoding an
 * encrypted init answer made by PayServer.encryptReply. Each test feeds literal JSON or
 * ChargeOption values and asserts on the public fields the parsers fill.
 */
package cn.dalvotor.charge.widget.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.dalvotor.charge.widget.R;

import cn.kkk.sdk.util.Encryption;
import cn.kkk.sdk.util.KeyUtil;
import cn.kkk.sdk.util.SeedUtil;

import example.pay.PayServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntryParseTest {

	/**
	 * Builds an option whose tips and label carry its id, so a built item can be traced back to
	 * its option, as tips11 and label11 are below.
	 */
	private static ChargeOption option(int id, int view) {
		ChargeOption option = new ChargeOption();
		option.id = id;
		option.view = view;
		option.tips = "tips" + id;
		option.label = "label" + id;
		return option;
	}

	@Test
	public void payItemsKeepShownKnownOptionsInPayOrder() {
		// Seven options go in and five items come out. Option 7 has view 0 and is dropped. The
		// result follows the expected type order, not the input order, so option 11, given first,
		// ends up last as PAY_WXWAP.
		List items = PayItem.buildItems(Arrays.asList(option(11, 1), option(3, 1), option(2, 1), option(1, 1),
				option(7, 0), option(8, 1), option(5, 1)));
		List<ChargeType> types = new ArrayList<ChargeType>();
		for (Object item : items) {
			types.add(((PayItem) item).type);
		}
		assertEquals(Arrays.asList(ChargeType.PAY_WX, ChargeType.PAY_ALIPAY, ChargeType.PAY_UNION,
				ChargeType.PAY_YIDONG, ChargeType.PAY_WXWAP), types);
		PayItem wap = (PayItem) items.get(4);
		assertEquals("微信网页支付", wap.name);
		assertEquals("tips11", wap.description);
		assertEquals("label11", wap.label);
		assertEquals(R.drawable.dalvotor_pay_wx, wap.iconRes);

		// Null or empty input gives null. Input that yields no item, such as hidden 7 and
		// unrecognized 9, gives an empty list, so callers must handle both cases.
		assertNull(PayItem.buildItems(null));
		assertNull(PayItem.buildItems(new ArrayList()));
		assertTrue(PayItem.buildItems(Arrays.asList(option(7, 0), option(9, 1))).isEmpty());
	}

	@Test
	public void resultIsParsedByPayType() throws Exception {
		// The second argument picks the fields read. Type 1 needs sign and content, and an answer
		// without sign yields null rather than a partial result.
		Result alipay = Result.pareJson("{\"code\":0,\"sign\":\"s1\",\"content\":\"a%3D1\"}", 1);
		assertEquals("s1", alipay.sign);
		assertEquals("a%3D1", alipay.content);
		assertNull(Result.pareJson("{\"code\":0,\"content\":\"a%3D1\"}", 1));

		// The merchant key travels encrypted with a key built from the rand seed. pareJson
		// rebuilds that key from "rand" to decrypt it, and the trailing space of the plain text is
		// gone in the result.
		String key = Encryption.encrypt("merchant-key ", KeyUtil.buildKey(SeedUtil.fromRand("r42")));
		Result token = Result.pareJson(new JSONObject().put("token_id", "t1").put("bargainor_id", "b1")
				.put("version_code", "2").put("rand", "r42").put("key", key).toString(), 2);
		assertEquals("t1", token.token_id);
		assertEquals("merchant-key", token.key);

		assertEquals("tn9", Result.pareJson("{\"code\":0,\"tn\":\"tn9\"}", 4).tn);

		// This answer has no code field, yet resultCode comes out 0.
		Result wx = Result.pareJson("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"package\":\"Sign=WXPay\","
				+ "\"prepayid\":\"pp1\",\"noncestr\":\"n1\",\"timestamp\":\"170\",\"sign\":\"ws\"}", 8);
		assertEquals(0, wx.resultCode);
		assertEquals("wx1", wx.wxId);
		assertEquals("pp1", wx.wxPrepayId);
		assertEquals("ws", wx.wxSign);

		Result wap = Result.pareJson("{\"code\":0,\"prepay_id\":\"D1\",\"prepay_url\":\"http://h5/D1\"}", 11);
		assertEquals("D1", wap.prepay_id);
		assertEquals("http://h5/D1", wap.prepay_url);

		// a refused order: its message, with "msg" before data.message, and no pay fields
		Result refused = Result.pareJson("{\"code\":2,\"msg\":\"余额不足\",\"data\":{\"message\":\"m\"},\"tn\":\"x\"}", 3);
		assertEquals(2, refused.resultCode);
		assertEquals("余额不足", refused.message);
		assertNull(refused.tn);
		assertEquals("m", Result.pareJson("{\"code\":1,\"data\":{\"message\":\"m\"}}", 3).message);
		// Text that isn't JSON gives a Result with resultCode -1 rather than null or an exception.
		assertEquals(-1, Result.pareJson("<html>", 3).resultCode);
	}

	@Test
	public void initAnswerIsDecodedAndParsed() throws Exception {
		// The option id arrives as the string "8" and is read as the int 8.
		JSONObject answer = new JSONObject("{\"code\":0,\"msg\":\"success\",\"prompt\":\"p\",\"list\":[{\"id\":\"8\","
				+ "\"label\":\"wechat\",\"name\":\"微信\",\"tips\":\"t\",\"view\":1}],\"update\":{\"status\":1,"
				+ "\"msg\":\"m\",\"content\":\"c\",\"url\":\"http://u/g.apk\",\"file_name\":\"g.apk\",\"version_name\":\"2.0\"}}");
		InitResult result = InitResult.parse(PayServer.encryptReply(answer));
		assertEquals(0, result.code);
		assertEquals("p", result.prompt);
		ChargeOption option = (ChargeOption) result.list.get(0);
		assertEquals(8, option.id);
		assertEquals("wechat", option.label);
		assertEquals(1, option.view);
		assertEquals("http://u/g.apk", result.update.url);
		assertEquals("g.apk", result.update.fileName);
		assertEquals("2.0", result.update.versionName);

		// The same answer with update status 0 drops the update object to null.
		answer.getJSONObject("update").put("status", 0);
		assertNull(InitResult.parse(PayServer.encryptReply(answer)).update);
		// "prompt" is required: without it the parse stops before the list
		answer.remove("prompt");
		assertNull(InitResult.parse(PayServer.encryptReply(answer)).list);
		// An empty reply gives no result at all.
		assertNull(InitResult.parse(""));
	}
}
