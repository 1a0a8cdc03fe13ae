/*
 * Carries the form data for a reservation request. It has string fields named as MD5 values for
 * the contract home, signature and price pages, both ID card sides, payment proof, bank card,
 * business card and other images, along with signing photos, product id, end user name, customer
 * id, subscription amount, remarks, name and mobile. The accessors pass values through without
 * validation, so nulls and any int are kept unchanged. The field set matches
 * FinanceAppResevationPrivateFundRequest, except that it uses product_id where that class has
 * product_hf_id.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppResevationRequest extends FinanceAppApiRequest {

    /**
     * Fixed at 1 so that adding or moving accessors does not alter the serialization version.
     */
    private static final long serialVersionUID = 1L;
    private String contract_home_md5;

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

    public String getContract_price_md5() {
        return contract_price_md5;
    }

    public void setContract_price_md5(String contract_price_md5) {
        this.contract_price_md5 = contract_price_md5;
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

    public String getOther_md5() {
        return other_md5;
    }

    public void setOther_md5(String other_md5) {
        this.other_md5 = other_md5;
    }

    public String getSigning_photos() {
        return signing_photos;
    }

    public void setSigning_photos(String signing_photos) {
        this.signing_photos = signing_photos;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getEnd_user_name() {
        return end_user_name;
    }

    public void setEnd_user_name(String end_user_name) {
        this.end_user_name = end_user_name;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public int getSubscription_amount() {
        return subscription_amount;
    }

    public void setSubscription_amount(int subscription_amount) {
        this.subscription_amount = subscription_amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * These fields follow the accessors that use them. Declaration order inside a Java class does
     * not matter here.
     */
    private String contract_signature_md5;
    private String contract_price_md5;
    private String idcard_front_md5;
    private String idcard_back_md5;
    private String proof_pay_md5;
    private String bank_card_md5;
    private String business_card_md5;
    private String other_md5;
    private String signing_photos;
    /**
     * Defaults to 0 when setProduct_id is never called, so a missing product id cannot be told
     * apart from id 0.
     */
    private int product_id;
    private String end_user_name;
    private int customer_id;
    /**
     * An int amount allows whole numbers up to 2,147,483,647; a value such as 99.5 has to be
     * rounded before it is set.
     */
    private int subscription_amount;
    private String remarks;

    /**
     * Name and mobile sit apart from the other fields but behave the same way.
     */
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
