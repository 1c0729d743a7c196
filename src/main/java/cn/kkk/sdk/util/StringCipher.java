package cn.kkk.sdk.util;

/**
 * The cipher of stored values (encrypted preferences, the SD-card file): Encryption under the
 * SDK's own storage key. Reads "" back for an empty or unreadable value.
 */
public class StringCipher {

    private static final String STORAGE_KEY = KeyUtil.buildKey(SeedUtil.fromRand("dalvotor_sdk_storage"));

    public String encrypt(String text) {
        return Encryption.encrypt(text, STORAGE_KEY);
    }

    public String decrypt(String text) {
        return Encryption.decrypt(text, STORAGE_KEY);
    }
}
