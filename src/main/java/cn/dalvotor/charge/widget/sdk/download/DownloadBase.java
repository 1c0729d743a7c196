/*
 * Empty abstract base type with no fields or methods.
 */
package cn.dalvotor.charge.widget.sdk.download;

public abstract class DownloadBase {

}
