/*
 * Holds one order's data as plain fields read and written through getters and setters: ids,
 * product types, a status code, amounts, customer, recipient and investor details, commission
 * values and a set of document images, most declared beside an MD5 string. No method touches any
 * field but its own, so nothing ties an image to its MD5 string, a status to its reason, or
 * product_type to product_type2; callers keep them in step. Most amounts and rates are Strings, so
 * parsing and arithmetic happen outside this class. Images are FinanceAppImage objects held and
 * returned by reference.
 */
package com.valbevo.finance.android.mode;

public class FinanceAppFollowOrder extends FinanceAppBean {
    private static final long serialVersionUID = 1L;
    /**
     * Stays 0 unless set by the int constructor or setOrder_id; the no-argument constructor leaves
     * it at 0.
     */
    private int order_id;
    private int product_id;
    /**
     * product_type and product_type2 are independent ints; setting one never changes the other,
     * and both read 0 until set.
     */
    private int product_type;
    private String product_name;

    /**
     * paid_amount and subscription_amount are separate Strings; nothing here compares them or
     * turns either into a number, so an empty or malformed value passes through unchanged.
     */
    private String paid_amount;

    /**
     * Declared alone, with no image field beside it, unlike the image and MD5 pairs further down.
     */
    private String signing_photos_md5;

    /**
     * Held as an unparsed String like created_at; order or compare these values only after parsing
     * them.
     */
    private String project_found_datetime;

    /**订单状态-1草稿21待到访，0待审核,1已确认,2无效, 3已淘汰, 51已到访5已成交71待签合同，72已打回，61已签约，62续期成功，81预约失败。**/

    private int orders_status;

    /**投资金额**/
    private String subscription_amount;

    /**建立时间**/
    private String created_at;
    /**
     * 客户姓名
     */
    private String customer_name;

    /**状态原因**/
    private String status_reason;

    /**汇款人**/
    private String money_man;

    /**使用代金券**/
    private int voucher_id;

    /**
     * Each image from here on sits beside an MD5 String that is set and read separately;
     * FinanceAppImage also has its own img_md5, and nothing here keeps the two equal.
     */
    private FinanceAppImage contract_home_img;
    private String contract_home_md5;

    private FinanceAppImage contract_signature_img;
    private String contract_signature_md5;

    /**
     * Declared with contract_money_md5 although the names differ; proof_pay_new_img and
     * bank_card_new_img likewise sit beside proof_pay_md5 and bank_card_md5.
     */
    private FinanceAppImage contract_price_img;
    private String contract_money_md5;

    private FinanceAppImage idcard_front_img;
    private String idcard_front_md5;

    private FinanceAppImage idcard_back_img;
    private String idcard_back_md5;

    private FinanceAppImage proof_pay_new_img;
    private String proof_pay_md5;

    private FinanceAppImage bank_card_new_img;
    private String bank_card_md5;

    private FinanceAppImage business_card_img;
    private String business_card_md5;

    /**
     * The only image field here with no MD5 String beside it.
     */
    private FinanceAppImage type_photo_img;

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    /**YTL二次分类**/
    private int product_type2;
    /**
     * commission, total_commission and downstream_actual_commission_rate are independent Strings;
     * no method here derives total_commission from the others.
     */
    private String commission;
    private String total_commission;
    private String downstream_actual_commission_rate;
    private String yield;
    private String recipient_name;
    private String recipient_bank;
    private String recipient_bank_account;
    /**
     * investor_id_card and the investor bank fields below are separate from recipient_name,
     * recipient_bank and recipient_bank_account; writing one group leaves the other unchanged.
     */
    private String investor_id_card;
    private String investor_recipient_bank;
    private String investor_recipient_bank_account;

    //合伙投资业务逻辑字段
    private String vouchers;//代金券
    /**
     * Held as a whole int, so a fractional value can't be stored here, and an unset value reads 0.
     */
    private int annualized_earnings;//认缴注册资本

    /**
     * Also an int defaulting to 0, so an unset rebate and an explicit 0 look the same.
     */
    private int rebate_amount;//返佣金额（注：独享时不用上传）

    /**
     * closure_period and open_day are free-form Strings; no format is checked.
     */
    private String closure_period;
    private String open_day;
    private String coupon_distribution;//代金券发放时间
    private String reservation_end;//预留额度

    /**
     * A String code, so compare against "0" or "1" as text rather than as ints; it is independent
     * of the int voucher_id and the vouchers String.
     */
    private String voucher_type;//优惠券类型 0 优惠券，1 代金券
    private String voucher_par_value;//优惠券金额

    /**
     * Follows the same image and MD5 pattern, with other_img_md5 set separately.
     */
    private FinanceAppImage other_img;
    private String other_img_md5;

    public String getProject_found_datetime() {
        return project_found_datetime;
    }

    public void setProject_found_datetime(String project_found_datetime) {
        this.project_found_datetime = project_found_datetime;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    public String getSigning_photos_md5() {
        return signing_photos_md5;
    }

    public void setSigning_photos_md5(String signing_photos_md5) {
        this.signing_photos_md5 = signing_photos_md5;
    }

    /**
     * Sets only order_id; every other field keeps its default, null for Strings and images and 0
     * for ints, so orders_status reads 0 until set.
     */
    public FinanceAppFollowOrder(int order_id) {
        this.order_id = order_id;
    }

    /**
     * Leaves every field at its default, including order_id at 0.
     */
    public FinanceAppFollowOrder() {
        super();
    }

    public int getProduct_type2() {
        return product_type2;
    }

    public void setProduct_type2(int product_type2) {
        this.product_type2 = product_type2;
    }

    /**
     * May return null, since type_photo_img is set only through its setter.
     */
    public FinanceAppImage getType_photo_img() {
        return type_photo_img;
    }

    public void setType_photo_img(FinanceAppImage type_photo_img) {
        this.type_photo_img = type_photo_img;
    }

    /**
     * Returns the rate String as stored; callers parse it before any calculation.
     */
    public String getDownstream_actual_commission_rate() {
        return downstream_actual_commission_rate;
    }

    public void setDownstream_actual_commission_rate(String downstream_actual_commission_rate) {
        this.downstream_actual_commission_rate = downstream_actual_commission_rate;
    }

    public String getInvestor_id_card() {
        return investor_id_card;
    }

    public void setInvestor_id_card(String investor_id_card) {
        this.investor_id_card = investor_id_card;
    }

    public String getInvestor_recipient_bank() {
        return investor_recipient_bank;
    }

    public void setInvestor_recipient_bank(String investor_recipient_bank) {
        this.investor_recipient_bank = investor_recipient_bank;
    }

    public String getInvestor_recipient_bank_account() {
        return investor_recipient_bank_account;
    }

    public void setInvestor_recipient_bank_account(String investor_recipient_bank_account) {
        this.investor_recipient_bank_account = investor_recipient_bank_account;
    }

    public String getRecipient_name() {
        return recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        this.recipient_name = recipient_name;
    }

    public String getRecipient_bank() {
        return recipient_bank;
    }

    public void setRecipient_bank(String recipient_bank) {
        this.recipient_bank = recipient_bank;
    }

    public String getRecipient_bank_account() {
        return recipient_bank_account;
    }

    public void setRecipient_bank_account(String recipient_bank_account) {
        this.recipient_bank_account = recipient_bank_account;
    }

    /**
     * Returns 0 for an order built with the no-argument constructor and never given an id.
     */
    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    /**
     * Returns the raw int code; a never-set status reads 0, which is also a code in the status
     * list above, so the two cases look alike.
     */
    public int getOrders_status() {
        return orders_status;
    }

    /**
     * Takes any int; nothing checks it against the listed codes, and status_reason is not updated
     * with it.
     */
    public void setOrders_status(int orders_status) {
        this.orders_status = orders_status;
    }

    public String getSubscription_amount() {
        return subscription_amount;
    }

    public void setSubscription_amount(String subscription_amount) {
        this.subscription_amount = subscription_amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    /**
     * status_reason is stored independently of orders_status, so it can describe a status the
     * order no longer has.
     */
    public String getStatus_reason() {
        return status_reason;
    }

    public void setStatus_reason(String status_reason) {
        this.status_reason = status_reason;
    }

    public String getMoney_man() {
        return money_man;
    }

    public void setMoney_man(String money_man) {
        this.money_man = money_man;
    }

    /**
     * Returns 0 when no voucher id was ever set.
     */
    public int getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(int voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getContract_home_md5() {
        return contract_home_md5;
    }

    public void setContract_home_md5(String contract_home_md5) {
        this.contract_home_md5 = contract_home_md5;
    }

    public String getContract_signature_md5() {
        return contract_signature_md5;
    }

    public void setContract_signature_md5(String contract_signature_md5) {
        this.contract_signature_md5 = contract_signature_md5;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getContract_money_md5() {
        return contract_money_md5;
    }

    public void setContract_money_md5(String contract_money_md5) {
        this.contract_money_md5 = contract_money_md5;
    }

    public String getIdcard_front_md5() {
        return idcard_front_md5;
    }

    public void setIdcard_front_md5(String idcard_front_md5) {
        this.idcard_front_md5 = idcard_front_md5;
    }

    public String getIdcard_back_md5() {
        return idcard_back_md5;
    }

    public void setIdcard_back_md5(String idcard_back_md5) {
        this.idcard_back_md5 = idcard_back_md5;
    }

    public String getProof_pay_md5() {
        return proof_pay_md5;
    }

    public void setProof_pay_md5(String proof_pay_md5) {
        this.proof_pay_md5 = proof_pay_md5;
    }

    public String getBank_card_md5() {
        return bank_card_md5;
    }

    public void setBank_card_md5(String bank_card_md5) {
        this.bank_card_md5 = bank_card_md5;
    }

    public String getBusiness_card_md5() {
        return business_card_md5;
    }

    public void setBusiness_card_md5(String business_card_md5) {
        this.business_card_md5 = business_card_md5;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCoupon_distribution() {
        return coupon_distribution;
    }

    public void setCoupon_distribution(String coupon_distribution) {
        this.coupon_distribution = coupon_distribution;
    }

    public String getReservation_end() {
        return reservation_end;
    }

    public void setReservation_end(String reservation_end) {
        this.reservation_end = reservation_end;
    }

    public String getTotal_commission() {
        return total_commission;
    }

    public void setTotal_commission(String total_commission) {
        this.total_commission = total_commission;
    }

    /**
     * vouchers is a String, unlike the int voucher_id; the two are never reconciled here.
     */
    public String getVouchers() {
        return vouchers;
    }

    public void setVouchers(String vouchers) {
        this.vouchers = vouchers;
    }

    public int getAnnualized_earnings() {
        return annualized_earnings;
    }

    public void setAnnualized_earnings(int annualized_earnings) {
        this.annualized_earnings = annualized_earnings;
    }

    public int getRebate_amount() {
        return rebate_amount;
    }

    public void setRebate_amount(int rebate_amount) {
        this.rebate_amount = rebate_amount;
    }

    /**
     * Returns the stored FinanceAppImage itself, not a copy, so changes made through it show in
     * this order.
     */
    public FinanceAppImage getContract_home_img() {
        return contract_home_img;
    }

    /**
     * Accepts null and leaves contract_home_md5 untouched; the other image setters behave the same
     * way.
     */
    public void setContract_home_img(FinanceAppImage contract_home_img) {
        this.contract_home_img = contract_home_img;
    }

    public FinanceAppImage getContract_signature_img() {
        return contract_signature_img;
    }

    public void setContract_signature_img(FinanceAppImage contract_signature_img) {
        this.contract_signature_img = contract_signature_img;
    }

    public FinanceAppImage getContract_price_img() {
        return contract_price_img;
    }

    public void setContract_price_img(FinanceAppImage contract_price_img) {
        this.contract_price_img = contract_price_img;
    }

    public FinanceAppImage getIdcard_front_img() {
        return idcard_front_img;
    }

    public void setIdcard_front_img(FinanceAppImage idcard_front_img) {
        this.idcard_front_img = idcard_front_img;
    }

    public FinanceAppImage getIdcard_back_img() {
        return idcard_back_img;
    }

    public void setIdcard_back_img(FinanceAppImage idcard_back_img) {
        this.idcard_back_img = idcard_back_img;
    }

    public FinanceAppImage getProof_pay_new_img() {
        return proof_pay_new_img;
    }

    public void setProof_pay_new_img(FinanceAppImage proof_pay_new_img) {
        this.proof_pay_new_img = proof_pay_new_img;
    }

    public FinanceAppImage getBank_card_new_img() {
        return bank_card_new_img;
    }

    public void setBank_card_new_img(FinanceAppImage bank_card_new_img) {
        this.bank_card_new_img = bank_card_new_img;
    }

    public FinanceAppImage getBusiness_card_img() {
        return business_card_img;
    }

    public void setBusiness_card_img(FinanceAppImage business_card_img) {
        this.business_card_img = business_card_img;
    }

    public String getClosure_period() {
        return closure_period;
    }

    public void setClosure_period(String closure_period) {
        this.closure_period = closure_period;
    }

    public String getOpen_day() {
        return open_day;
    }

    public void setOpen_day(String open_day) {
        this.open_day = open_day;
    }

    public String getVoucher_type() {
        return voucher_type;
    }

    /**
     * Stores the code as given; nothing checks that it is "0" or "1".
     */
    public void setVoucher_type(String voucher_type) {
        this.voucher_type = voucher_type;
    }

    public String getVoucher_par_value() {
        return voucher_par_value;
    }

    public void setVoucher_par_value(String voucher_par_value) {
        this.voucher_par_value = voucher_par_value;
    }

    public FinanceAppImage getOther_img() {
        return other_img;
    }

    public void setOther_img(FinanceAppImage other_img) {
        this.other_img = other_img;
    }

    public String getOther_img_md5() {
        return other_img_md5;
    }

    /**
     * Accepts null; other_img is not updated to match.
     */
    public void setOther_img_md5(String other_img_md5) {
        this.other_img_md5 = other_img_md5;
    }
}
