/*
 * One payment option as parsed by InitResult; PayItem.buildItems shows it only when view is 1.
 */
package cn.dalvotor.charge.widget.sdk.entry;

/**
 * 充值选项
 */
public class ChargeOption {

    /**
     * 是否显示
     */
    public int view;
    public int id;
    public String name;
    public String tips;
    public String label;
}
