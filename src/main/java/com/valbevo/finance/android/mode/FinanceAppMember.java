/*
 * Holds a member's profile as plain fields with getters and setters: id, contact details, two
 * images, commission totals, badge and count values, admin details and lists of QR codes, contract
 * addresses and bank entries. Apart from accessors, equals compares hashCode values and
 * usernameStringBuilder turns two given strings into one white styled span without reading any
 * field. The class implements Serializable and Cloneable itself, so any non-null nested object or
 * list element must also be Serializable for Java serialization to succeed.
 */
package com.valbevo.finance.android.mode;

import android.text.SpannableStringBuilder;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.SpannableStringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Cloneable only permits Object.clone, which copies fields shallowly, so a clone would share its
 * images, Saler and lists with the original.
 */
public class FinanceAppMember implements Serializable,Cloneable {
    /**
     * Fixed at 1L, so Java serialization's version check passes after fields are added or removed;
     * fields absent from an older stream load as null or 0.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 客户id
     */
    private int customer_id;

    /**
     * 客户username
     */
    private String username;

    /**
     * 客户手机号码
     */
    private String mobile;

    /**
     * 头像
     */
    private FinanceAppImage share_img;

    /**
     * 名片
     */
    private FinanceAppImage card_img;

    /**累计收益**/
    private String commission_complete;

    /**累计待收票子**/
    private String commission_ing;

    /**Vip**/
    private int vip;

    /**名片status(0待审核，1已通过，2未通过)**/
    private int business_card;
    /**名片字符串 根据status有不同结果**/
    private String business_card_str;
    /**红色提示红点1预约，2交易**/
    private int redReservation;
    private int redTrade;
    /**
     * An int rather than a boolean; callers test its value themselves, and it reads 0 until set.
     */
    private int is_admin;

    private String admin_username;

    /**
     * Null until setQrcode_list is called; elements must be Serializable for a member holding them
     * to serialize.
     */
    private List<Qrcode> qrcode_list;

    public String getAdmin_username() {
        return admin_username;
    }

    public void setAdmin_username(String admin_username) {
        this.admin_username = admin_username;
    }

    private String admin_avatar;

    /**代金券**/
    private int voucher_unused_count;

    /**关注数量**/
    private int focus_product_count;

    /**佣金数量**/
    private int commission;

    /**销售**/
    private Saler sales;

    /**合同打印地址**/
    private List<ContractAddress> contract_address;

    /**
     * Free-form String; no value is checked here.
     */
    private String gender;

    private String qq;

    private String weixin_account;

    private String email;

    private String business_card_verified_desc;
    private String syj_background_url;
    /**
     * Independent of business_card and business_card_verified_desc; setting one updates neither of
     * the others.
     */
    private int business_card_verified_status;
    private int qrcode_commission_type;//二维码佣金类型（0使用外部邀请人默认标准，1使用该二维码默认设置）
    private List<BankInfo> bank_info;

    /**
     * True only for another FinanceAppMember with an equal hashCode(); null and other types give
     * false. No hashCode override exists in this class, so Object's is used and fields such as
     * customer_id play no part.
     */
    public boolean equals(Object o){
        if(o instanceof FinanceAppMember){
            if(this.hashCode() == o.hashCode()){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Returns the list itself, not a copy, so adding or removing entries through it changes this
     * member; it is null until set.
     */
    public List<BankInfo> getBank_info() {
        return bank_info;
    }

    public void setBank_info(List<BankInfo> bank_info) {
        this.bank_info = bank_info;
    }

    public List<ContractAddress> getContract_address() {
        return contract_address;
    }

    public void setContract_address(List<ContractAddress> contract_address) {
        this.contract_address = contract_address;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin_account() {
        return weixin_account;
    }

    public void setWeixin_account(String weixin_account) {
        this.weixin_account = weixin_account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBusiness_card_verified_desc() {
        return business_card_verified_desc;
    }

    public void setBusiness_card_verified_desc(String business_card_verified_desc) {
        this.business_card_verified_desc = business_card_verified_desc;
    }

    public int getBusiness_card_verified_status() {
        return business_card_verified_status;
    }

    public void setBusiness_card_verified_status(int business_card_verified_status) {
        this.business_card_verified_status = business_card_verified_status;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getQrcode_commission_type() {
        return qrcode_commission_type;
    }

    public void setQrcode_commission_type(int qrcode_commission_type) {
        this.qrcode_commission_type = qrcode_commission_type;
    }

    /**
     * Returns the stored Saler by reference, or null if never set.
     */
    public Saler getSales() {
        return sales;
    }

    public void setSales(Saler sales) {
        this.sales = sales;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public int getFocus_product_count() {
        return focus_product_count;
    }

    public void setFocus_product_count(int focus_product_count) {
        this.focus_product_count = focus_product_count;
    }

    /**
     * This commission is an int, while commission_complete and commission_ing are Strings; none is
     * derived from another here.
     */
    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public String getAdmin_avatar() {
        return admin_avatar;
    }

    public void setAdmin_avatar(String admin_avatar) {
        this.admin_avatar = admin_avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public FinanceAppImage getCard_img() {
        return card_img;
    }

    public void setCard_img(FinanceAppImage card_img) {
        this.card_img = card_img;
    }

    public FinanceAppImage getShare_img() {
        return share_img;
    }

    public void setShare_img(FinanceAppImage share_img) {
        this.share_img = share_img;
    }

    public String getCommission_complete() {
        return commission_complete;
    }

    public void setCommission_complete(String commission_complete) {
        this.commission_complete = commission_complete;
    }

    public String getCommission_ing() {
        return commission_ing;
    }

    public void setCommission_ing(String commission_ing) {
        this.commission_ing = commission_ing;
    }

    public int getBusiness_card() {
        return business_card;
    }

    /**
     * Stores the status code only; business_card_str is not recomputed, so callers set it
     * separately to match.
     */
    public void setBusiness_card(int business_card) {
        this.business_card = business_card;
    }

    public int getVoucher_unused_count() {
        return voucher_unused_count;
    }

    public void setVoucher_unused_count(int voucher_unused_count) {
        this.voucher_unused_count = voucher_unused_count;
    }


    public int getRedReservation() {
        return redReservation;
    }

    /**
     * Any int is accepted and kept apart from redTrade.
     */
    public void setRedReservation(int redReservation) {
        this.redReservation = redReservation;
    }

    public int getRedTrade() {
        return redTrade;
    }

    public void setRedTrade(int redTrade) {
        this.redTrade = redTrade;
    }

    public String getBusiness_card_str() {
        return business_card_str;
    }

    public void setBusiness_card_str(String business_card_str) {
        this.business_card_str = business_card_str;
    }

    /**
     * Returns the list reference or null; callers should check for null before iterating.
     */
    public List<Qrcode> getQrcode_list() {
        return qrcode_list;
    }

    public void setQrcode_list(List<Qrcode> qrcode_list) {
        this.qrcode_list = qrcode_list;
    }

    public String getSyj_background_url() {
        return syj_background_url;
    }

    public void setSyj_background_url(String syj_background_url) {
        this.syj_background_url = syj_background_url;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    /**
     * Uses only its arguments: one and two each become a white SpanText, differing only in the
     * third argument, 1f versus .7f, and makeSpannableString joins them with one first. The white
     * color is looked up through GlobalUtils.getColorById on every call.
     */
    public SpannableStringBuilder usernameStringBuilder(String one,String two){
        SpannableStringUtils.SpanText aText = new SpannableStringUtils.SpanText(one,GlobalUtils.getColorById(R.color.white),1f);
        // Built the same way as aText except for .7f, so the second string is styled apart from
        // the first.
        SpannableStringUtils.SpanText bText = new SpannableStringUtils.SpanText(two,GlobalUtils.getColorById(R.color.white),.7f);
        return SpannableStringUtils.makeSpannableString(aText, bText);
    }
}
