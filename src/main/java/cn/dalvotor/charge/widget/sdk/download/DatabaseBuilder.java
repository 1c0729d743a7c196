/*
 * Converts cursor rows into objects of type T, and objects back into ContentValues.
 */
package cn.dalvotor.charge.widget.sdk.download;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class DatabaseBuilder<T> {

	public abstract T build(Cursor cursor);

	public abstract ContentValues deconstruct(T obj);

}
