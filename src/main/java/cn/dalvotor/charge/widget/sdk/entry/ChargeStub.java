/*
 * Empty class with no fields, methods or constructors of its own.
 */
package cn.dalvotor.charge.widget.sdk.entry;

public class ChargeStub {
}
